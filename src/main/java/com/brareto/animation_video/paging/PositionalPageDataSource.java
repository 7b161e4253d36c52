/*
 * Turns a loader that fetches numbered pages into a PageKeyedDataSource, with the page number as
 * the key. Pages start at 1: the initial load fetches page 1 and sets the next key to 2, and each
 * loadAfter fetches its key and sets the next key one higher. Subclasses supply loadPage and may
 * lower totalCount to stop paging.
 */
package com.brareto.animation_video.paging;

import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class PositionalPageDataSource<Value>
        extends PageKeyedDataSource<Integer, Value> {
    public interface PageCallback<Value> {
        void onPageLoaded(List<Value> list);
    }

    /**
     * Integer.MAX_VALUE stands for an unknown total, so the end check in loadAfter never stops paging
     * until something lowers it.
     */
    protected int totalCount = Integer.MAX_VALUE;

    protected abstract void loadPage(int page, int pageSize, PageCallback<Value> callback);

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Value> callback) {
        // Each new initial load resets the known total, so a count left from an earlier source
        // does not end paging early.
        totalCount = Integer.MAX_VALUE;

        loadPage(1, getPageSize(), new PageCallback<Value>() {
            @Override
            public void onPageLoaded(List<Value> list) {
                // Previous key 0 and next key 2 around page 1. Backward loads are never served,
                // because loadBefore is empty.
                callback.onResult(list, 0, 2);
            }
        });
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Value> callback) {
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Value> callback) {
        // Items before page key number (key-1)*pageSize. With pageSize 10 and totalCount 25, key 3
        // (20 < 25) still loads, while key 4 (30 >= 25) returns an empty page.
        if ((params.key - 1) * getPageSize() >= totalCount) {
            callback.onResult(new ArrayList(), params.key + 1);
            return;
        }

        loadPage(params.key, getPageSize(), new PageCallback<Value>() {
            @Override
            public void onPageLoaded(List<Value> list) {
                callback.onResult(list, params.key + 1);
            }
        });
    }

    /**
     * Subclasses may override this. Both loadInitial and loadAfter use it for the page size and
     * the end check.
     */
    public int getPageSize() {
        return 10;
    }

}
