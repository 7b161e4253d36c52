/*
 * Passes the whole list of a ResultList through, with a MainStatus built from its envelope fields.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

import java.util.List;

/**
 * Hands the list of a ResultList to onResult.
 */
public abstract class MainListSubscriber<T> extends BaseSubscriber<ResultList<T>, List<T>, BusinessStatus> {

    @Override
    protected List<T> getBodyData(ResultList<T> result) {
        // Returned as it is, null included; no copy is made here.
        return result.list;
    }

    @Override
    protected BusinessStatus getStatus(ResultList<T> result) {
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
