package com.brareto.animation_video.editor.clip;

import java.util.List;

public final class ListThirdSupplier implements BoundWrapper.ValueSupplier {
    public final List items;

    public ListThirdSupplier(List items) {
        this.items = items;
    }

    /**
     * Passes the held list to ElementFactory.processThird, then returns that same list reference.
     */
    @Override
    public final Object get() {
        List list = this.items;
        ElementFactory.processThird(list);
        return list;
    }
}
