/*
 * Treats a null list and a list of size zero alike as empty, returning true for both.
 */
package com.brareto.rich_text_editor.utils;

import java.util.List;

public class ListUtils {

    /**
     * 判断列表是否为空
     */
    public static boolean isListEmpty(List list) {
        if (list == null) {
            return true;
        }
        if (list.size() == 0) {
            return true;
        }
        return false;
    }
}
