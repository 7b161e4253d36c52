/*
 * Pairs the info payload of a ResultInfo with a MainStatus built from the envelope's status,
 * message and code.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the info of a ResultInfo to onResult.
 */
public abstract class MainObjSubscriber<T> extends BaseSubscriber<ResultInfo<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(ResultInfo<T> result) {
        return result.info;
    }

    @Override
    protected BusinessStatus getStatus(ResultInfo<T> result) {
        // A fresh status for each answer keeps the server's detail code reachable through
        // getSrcCode.
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
