package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListFirstSupplier implements BoundWrapper.ValueSupplier {
    public final List items;

    public ListFirstSupplier(List items) {
        this.items = items;
    }

    /**
     * Passes the held list to ElementFactory.processFirst, then returns that same list reference.
     */
    @Override
    public final Object get() {
        List list = this.items;
        ElementFactory.processFirst(list);
        return list;
    }
}
