package com.brareto.animation_video.util.paging;

import com.brareto.network.template.result.ResultList;

import io.reactivex.k;

import java.util.List;

/**
 * T is the fetched item type. V is the type given to the paged list, produced by convert.
 */
public interface PageLoader<T, V> {

    k<ResultList<T>> loadPage(int page, int size);

    List<V> convert(List<T> data);
}
