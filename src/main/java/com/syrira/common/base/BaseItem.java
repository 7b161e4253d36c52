/*
 * The type number is fixed at construction and returned unchanged by getType.
 */
package com.syrira.common.base;

/** An event or list item known by its type number. */
public class BaseItem {

    private final int type;

    public BaseItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
