package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListSecondSupplier implements BoundWrapper.ValueSupplier {
    public final List items;

    public ListSecondSupplier(List items) {
        this.items = items;
    }

    /**
     * Passes the held list to ElementFactory.processSecond, then returns that same list reference.
     */
    @Override
    public final Object get() {
        List list = this.items;
        ElementFactory.processSecond(list);
        return list;
    }
}
