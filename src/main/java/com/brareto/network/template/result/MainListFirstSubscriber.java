/*
 * Reduces a ResultList to its first element and routes it to onFirstResult instead of onResult.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the first item of a ResultList to onFirstResult; an empty list is an EmptyBodyException.
 */
public abstract class MainListFirstSubscriber<T> extends BaseSubscriber<ResultList<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(ResultList<T> result) {
        // Example: [a, b] gives a; a null or empty list gives null rather than an index error.
        return result.list == null || result.list.isEmpty() ? null : result.list.get(0);
    }

    @Override
    protected BusinessStatus getStatus(ResultList<T> result) {
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }

    @Override
    protected final void onResult(T data) {
        onFirstResult(data);
    }

    protected abstract void onFirstResult(T data);
}
