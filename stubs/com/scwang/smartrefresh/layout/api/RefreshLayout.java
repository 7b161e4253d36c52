// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry; own code written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up. The
 * one-letter members are the names some callers in the tree use for the members above them.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    boolean autoRefresh();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    default RefreshLayout B() {
        return finishRefresh();
    }

    default RefreshLayout e(int delayed) {
        return finishRefresh(delayed);
    }

    default RefreshLayout x() {
        return finishLoadMore();
    }

    default RefreshLayout a(int delayed) {
        return finishLoadMore(delayed);
    }

    default boolean v() {
        return autoRefresh();
    }

    default RefreshLayout M(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    default RefreshLayout L(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    default RefreshLayout j(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    default RefreshLayout O(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    default RefreshLayout P(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }
}
