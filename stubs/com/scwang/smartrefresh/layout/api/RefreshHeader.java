// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
