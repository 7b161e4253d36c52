/*
 * Contract for paged data: loadPage fetches one page of raw items, and convert maps them to
 * display values.
 */
package com.brareto.animation_video.util.paging;

import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import java.util.List;

public interface PageLoader<T, V> {

    Observable<ResultList<T>> loadPage(int page, int size);

    List<V> convert(List<T> data);
}
