// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.api;

/** What a refresh layout is doing. */
public enum RefreshState {
    /**
     * Fewer states than the library's enum, which also has canceled, released, finish and
     * two-level states; those never reach headers or footers here.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
