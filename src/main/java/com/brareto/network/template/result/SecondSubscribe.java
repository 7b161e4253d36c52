/*
 * Adapts SecondResult to BaseSubscriber by turning its string code into an OK or an error status.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the data of a SecondResult to onResult; any code but "200" fails.
 */
public abstract class SecondSubscribe<T> extends BaseSubscriber<SecondResult<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(SecondResult<T> result) {
        return result.data;
    }

    @Override
    protected BusinessStatus getStatus(SecondResult<T> result) {
        // Example: code "500" gives MainStatus("OTHER_ERROR", message, "500"). A null code also
        // gives OTHER_ERROR, and the raw code is always kept as srcCode.
        return new MainStatus("200".equals(result.code) ? BusinessStatus.OK : "OTHER_ERROR", result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
