/*
 * Forwards a view click to a ClickHandler together with the fixed id given at construction, so one
 * handler can tell several callbacks apart.
 */
package com.brareto.video_text_extract.d.listener;

import android.view.View;

public final class ClickListener implements android.view.View.OnClickListener{
    final ClickHandler handler;
    final int viewId;
    public ClickListener(ClickHandler handler, int viewId) {
        this.handler = handler;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick2(viewId, view);
    }
    public interface ClickHandler{
        void onClick2(int viewId, View view);
    }
}
