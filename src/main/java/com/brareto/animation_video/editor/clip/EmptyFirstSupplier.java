package com.brareto.animation_video.editor.clip;

/**
 * Supplies no value: the element built with it carries none.
 */
public final class EmptyFirstSupplier<T> implements BoundWrapper.ValueSupplier<T> {
    public static final EmptyFirstSupplier<?> INSTANCE = new EmptyFirstSupplier<>();

    private EmptyFirstSupplier() {
    }

    @SuppressWarnings("unchecked")
    public static <T> EmptyFirstSupplier<T> instance() {
        return (EmptyFirstSupplier<T>) INSTANCE;
    }

    /**
     * The result is always null.
     */
    @Override
    public final T get() {
        return null;
    }
}
