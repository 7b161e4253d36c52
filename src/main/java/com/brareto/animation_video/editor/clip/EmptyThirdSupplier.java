package com.brareto.animation_video.editor.clip;

/**
 * Supplies no value: the element built with it carries none.
 */
public final class EmptyThirdSupplier<T> implements BoundWrapper.ValueSupplier<T> {
    public static final EmptyThirdSupplier<?> INSTANCE = new EmptyThirdSupplier<>();

    private EmptyThirdSupplier() {
    }

    @SuppressWarnings("unchecked")
    public static <T> EmptyThirdSupplier<T> instance() {
        return (EmptyThirdSupplier<T>) INSTANCE;
    }

    /**
     * The result is always null.
     */
    @Override
    public final T get() {
        return null;
    }
}
