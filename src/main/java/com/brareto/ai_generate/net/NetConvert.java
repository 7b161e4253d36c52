/*
 * Reshapes a MainResult whose data is a list into a ResultList, either by a direct call or through
 * an ObservableTransformer for compose().
 */
package com.brareto.ai_generate.net;

import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 网络请求工具类
 */
public class NetConvert {

    public static <T> Observable<ResultList<T>> convertDataToList(Observable<MainResult<List<T>>> ob) {
        // Each upstream item yields exactly one ResultList, and upstream errors pass through
        // unchanged. For example, data holding three items with page_index 2 gives a ResultList
        // whose list holds those three items and whose page_index is 2.
        return ob.flatMap(
                result -> {
                    final ResultList<T> list = new ResultList<>();
                    list.list = result.data;
                    list.code = result.code;
                    list.total_page = result.total_page;

                    list.page_index = result.page_index;
                    list.page_size = result.page_size;
                    list.status = result.status;

                    list.size = result.size;
                    list.message = result.message;
                    list.version = result.version;

                    return Observable.just(list);
                }
        );
    }

    public static <T> ObservableTransformer<MainResult<List<T>>, ResultList<T>> getTransformDataToList() {
        return upstream -> convertDataToList(upstream);
    }

}
