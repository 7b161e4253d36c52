package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListFirstSupplier<E> implements BoundWrapper.ValueSupplier<List<E>> {
    public final List<E> items;

    public ListFirstSupplier(List<E> items) {
        this.items = items;
    }

    /**
     * Returns the held list itself, so the element sees later changes to it.
     */
    @Override
    public final List<E> get() {
        return items;
    }
}
