/*
 * Plain subclass of BaseItem whose only constructor passes the item view id straight up.
 */
package com.brareto.rich_text_editor.base;

import com.syrira.common.base.BaseItem;

public class RichTextBase extends BaseItem {

    public RichTextBase(int itemViewId) {
        super(itemViewId);
    }
}
