package com.brareto.animation_video.editor.clip;

public final class EmptyFirstSupplier implements BoundWrapper.ValueSupplier {
    public static final EmptyFirstSupplier INSTANCE = new EmptyFirstSupplier();

    private EmptyFirstSupplier() {
    }

    /**
     * Runs ElementFactory.runFirst for its effect only; the result is always null.
     */
    @Override
    public final Object get() {
        ElementFactory.runFirst();
        return null;
    }
}
