// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Both listeners in one. Some callers override the one-letter names instead (c for refresh, a
 * for load more), so each real member hands on to them unless it is overridden itself.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        c(refreshLayout);
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    default void c(RefreshLayout refreshLayout) {
    }

    default void a(RefreshLayout refreshLayout) {
    }
}
