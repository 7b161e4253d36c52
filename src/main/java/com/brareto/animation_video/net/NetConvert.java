package com.brareto.animation_video.net;

import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class NetConvert {
    /**
     * Copies each MainResult into a ResultList field by field, with data becoming list and the
     * paging fields passed through unchanged. flatMap over Observable.just emits exactly one ResultList per
     * upstream item.
     */
    public static<T> Observable<ResultList<T>> convertDataToList(Observable<MainResult<List<T>>> upstream){//数据转换
        return upstream.flatMap(it->{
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
            return Observable.just(result);
        });
    }

    /**
     * The same conversion in transformer form, so an upstream can be chained through it in one
     * step.
     */
    public static <T> ObservableTransformer<MainResult<List<T>>, ResultList<T>> getTransformDataToList() {
        return upstream -> NetConvert.convertDataToList(upstream);
    }
}
