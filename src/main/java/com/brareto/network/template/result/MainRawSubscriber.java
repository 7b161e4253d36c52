/*
 * Returns the decoded body itself as the result; its status comes from the body only when the body
 * extends MainBaseResult.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the whole body to onResult once its status is "OK".
 */
public abstract class MainRawSubscriber<T> extends BaseSubscriber<T, T, BusinessStatus> {

    @Override
    protected T getBodyData(T result) {
        return result;
    }

    @Override
    protected BusinessStatus getStatus(T result) {
        if (result instanceof MainBaseResult) {
            MainBaseResult base = (MainBaseResult) result;
            return new MainStatus(base.status, base.message, base.code);
        }
        // Any other body type yields null instead of a status.
        return null;
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
