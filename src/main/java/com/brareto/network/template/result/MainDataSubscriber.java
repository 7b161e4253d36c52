/*
 * Binds BaseSubscriber to MainResult: the payload is data, and the status is rebuilt from the
 * envelope's status, message and code.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the data of a MainResult to onResult.
 */
public abstract class MainDataSubscriber<T> extends BaseSubscriber<MainResult<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(MainResult<T> result) {
        return result.data;
    }

    @Override
    protected BusinessStatus getStatus(MainResult<T> result) {
        // A new MainStatus is built for each answer, so the server's detail code stays reachable
        // through getSrcCode.
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
