// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header or footer: its view, told of each state change of its layout. */
public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState state);
}
