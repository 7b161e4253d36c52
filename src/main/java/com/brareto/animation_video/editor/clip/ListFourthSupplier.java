package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListFourthSupplier implements BoundWrapper.ValueSupplier {
    public final List items;

    public ListFourthSupplier(List items) {
        this.items = items;
    }

    /**
     * Passes the held list to ElementFactory.processFourth, then returns that same list reference.
     */
    @Override
    public final Object get() {
        List list = this.items;
        ElementFactory.processFourth(list);
        return list;
    }
}
