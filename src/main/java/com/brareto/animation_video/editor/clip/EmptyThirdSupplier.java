package com.brareto.animation_video.editor.clip;

public final class EmptyThirdSupplier implements BoundWrapper.ValueSupplier {
    public static final EmptyThirdSupplier INSTANCE = new EmptyThirdSupplier();

    private EmptyThirdSupplier() {
    }

    /**
     * Runs ElementFactory.runThird for its effect only; the result is always null.
     */
    @Override
    public final Object get() {
        ElementFactory.runThird();
        return null;
    }
}
