package com.brareto.animation_video.editor.clip;

public final class EmptySecondSupplier implements BoundWrapper.ValueSupplier {
    public static final EmptySecondSupplier INSTANCE = new EmptySecondSupplier();

    private EmptySecondSupplier() {
    }

    /**
     * Runs ElementFactory.runSecond for its effect only; the result is always null.
     */
    @Override
    public final Object get() {
        ElementFactory.runSecond();
        return null;
    }
}
