package com.brareto.animation_video.editor.clip;

/**
 * Supplies no value: the element built with it carries none.
 */
public final class EmptySecondSupplier<T> implements BoundWrapper.ValueSupplier<T> {
    public static final EmptySecondSupplier<?> INSTANCE = new EmptySecondSupplier<>();

    private EmptySecondSupplier() {
    }

    @SuppressWarnings("unchecked")
    public static <T> EmptySecondSupplier<T> instance() {
        return (EmptySecondSupplier<T>) INSTANCE;
    }

    /**
     * The result is always null.
     */
    @Override
    public final T get() {
        return null;
    }
}
