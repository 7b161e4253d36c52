/*
 * Callback that receives the clicked view and its adapter position.
 */
package com.brareto.rich_text_editor.widget.listener;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
}
