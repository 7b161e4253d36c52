/*
 * Provides an Rx transformer that maps each MainResult emission to a new ResultList. The data list
 * and every paging and status field are copied one to one.
 */
package com.brareto.scribe_image_selector.net;

import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import java.util.List;

import io.reactivex.ObservableTransformer;

/**
 * Turns a MainResult holding a list into the ResultList the list subscribers read.
 */
public class NetConvert {
    public static <T> ObservableTransformer<MainResult<List<T>>, ResultList<T>> getTransformDataToList() {
        // Only the list reference is copied, not the list itself. Errors pass through unchanged,
        // because map touches only emitted values.
        return upstream -> upstream.map(it -> {
            ResultList<T> result = new ResultList<>();
            result.list = it.data;
            result.code = it.code;
            result.total_page = it.total_page;
            result.page_index = it.page_index;
            result.page_size = it.page_size;
            result.status = it.status;
            result.size = it.size;
            result.message = it.message;
            result.version = it.version;
            return result;
        });
    }
}
