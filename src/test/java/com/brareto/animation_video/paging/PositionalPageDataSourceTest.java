/*
 * Drives PositionalPageDataSource, a PageKeyedDataSource keyed by page number, through its initial
 * and later loads. A stub loadPage logs each page asked for and returns two items. Page 1 comes
 * first with keys 0 and 2, and each later load hands back the key after the one it was given. Once
 * totalCount is known, a page whose first index reaches it is answered empty without calling
 * loadPage.
 */
package com.brareto.animation_video.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page keys of the list pages: page 1 first, then each load hands on the next page number. */
public class PositionalPageDataSourceTest {

    /**
     * Pages passed to loadPage, in call order; the last check expects only 1 and 2.
     */
    private final List<Integer> requested = new ArrayList<>();

    private final PositionalPageDataSource<String> source = new PositionalPageDataSource<String>() {
        @Override
        protected void loadPage(int page, int pageSize, PageCallback<String> callback) {
            requested.add(page);
            callback.onPageLoaded(Arrays.asList("p" + page + "a", "p" + page + "b"));
        }
    };

    @Test
    public void firstPageThenFollowingPagesUntilTheTotalIsReached() {
        final Object[] initial = new Object[3];
        // 10 is the requested load size and placeholders are off. The test reads only the
        // three-argument onResult, the one without position and total.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(10, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, String>() {
                    @Override
                    public void onResult(@NonNull List<String> data, int position, int totalCount, Integer previousPageKey, Integer nextPageKey) {
                    }

                    @Override
                    public void onResult(@NonNull List<String> data, Integer previousPageKey, Integer nextPageKey) {
                        initial[0] = data;
                        initial[1] = previousPageKey;
                        initial[2] = nextPageKey;
                    }
                });
        assertEquals(Arrays.asList("p1a", "p1b"), initial[0]);
        assertEquals(0, initial[1]);
        assertEquals(2, initial[2]);

        final Object[] after = new Object[2];
        PageKeyedDataSource.LoadCallback<Integer, String> cb = new PageKeyedDataSource.LoadCallback<Integer, String>() {
            @Override
            public void onResult(@NonNull List<String> data, Integer adjacentPageKey) {
                after[0] = data;
                after[1] = adjacentPageKey;
            }
        };
        // Key 2 loads page 2 and hands on 3.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(2, 10), cb);
        assertEquals(Arrays.asList("p2a", "p2b"), after[0]);
        assertEquals(3, after[1]);

        // a known total of 20 items ends paging at page 3 (first index 20) without a request
        source.totalCount = 20;
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(3, 10), cb);
        assertTrue(((List<?>) after[0]).isEmpty());
        assertEquals(4, after[1]);
        // The page-3 load never reached loadPage.
        assertEquals(Arrays.asList(1, 2), requested);
    }
}
