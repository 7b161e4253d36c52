/*
 * Runs the paging through RxJava. Subclasses give an Observable for each page request and a
 * mapping from the raw items to list values. loadPage subscribes and passes the mapped items to
 * the paging callback.
 */
package com.brareto.animation_video.paging;

import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

public abstract class RxPageDataSource<T, Value> extends PositionalPageDataSource<Value> {

    protected abstract Observable<ResultList<T>> fetchPage(int page, int pageSize);
    protected abstract List<Value> toValues(List<T> list);

    @Override
    protected void loadPage(int page, int pageSize, PageCallback<Value> callback) {

        // No scheduler is applied here, so the thread is set by fetchPage. Only onResult is
        // overridden, so on failure this code does not call the callback.
        fetchPage(page, pageSize)
                .subscribe(new MainListSubscriber<T>() {
                    @Override
                    protected void onResult(List<T> items) {
                        callback.onPageLoaded(toValues(items));
                    }
                });
    }
}
