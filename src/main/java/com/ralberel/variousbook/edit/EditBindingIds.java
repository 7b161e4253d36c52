package com.ralberel.variousbook.edit;

/**
 * Data binding property ids used by the edit module's bindings.
 */
public class EditBindingIds {
    /**
     * Field id that onChangeTitleBar matches before it marks the title bar flag dirty.
     */
    public static final int TITLE_BAR = 0;
}
