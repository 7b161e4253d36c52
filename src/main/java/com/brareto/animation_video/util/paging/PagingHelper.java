/*
 * Adapts a PageLoader to the Android Paging library. Each create() call on the factory from
 * createFactory returns a new RxPageDataSource that sends page fetches to loader.loadPage and item
 * mapping to loader.convert. observePages wraps that factory in a LivePagedListBuilder and
 * attaches the observer to the resulting LiveData for as long as the lifecycle owner allows.
 */
package com.brareto.animation_video.util.paging;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.brareto.animation_video.paging.RxPageDataSource;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

public class PagingHelper {

    public static <T, V> DataSource.Factory<Integer, V> createFactory(PageLoader<T, V> loader) {
        return new DataSource.Factory<Integer, V>() {
            @Override
            public DataSource<Integer, V> create() {
                return new RxPageDataSource<T, V>() {
                    @Override
                    protected List<V> toValues(List<T> list) {
                        return loader.convert(list);
                    }

                    @Override
                    protected Observable<ResultList<T>> fetchPage(int page, int pageSize) {
                        return loader.loadPage(page, pageSize);
                    }
                };
            }
        };
    }

    public static <T, V> void observePages(LifecycleOwner lifecycleOwner, Observer<PagedList<V>> observer,
                                           PageLoader<T, V> loader) {
        DataSource.Factory<Integer, V> factory = createFactory(loader);
        // 20 is the PagedList page size; each call builds a new LiveData, so each call starts its
        // own load.
        new LivePagedListBuilder<>(factory, 20).build()
                .observe(lifecycleOwner, observer);
    }
}
