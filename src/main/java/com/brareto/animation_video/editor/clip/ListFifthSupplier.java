package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListFifthSupplier implements BoundWrapper.ValueSupplier {
    public final List items;

    public ListFifthSupplier(List items) {
        this.items = items;
    }

    /**
     * Passes the held list to ElementFactory.processFifth, then returns that same list reference.
     */
    @Override
    public final Object get() {
        List list = this.items;
        ElementFactory.processFifth(list);
        return list;
    }
}
