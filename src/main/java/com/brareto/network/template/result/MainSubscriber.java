/*
 * One subscriber for every envelope type. getBodyData picks the payload by the runtime class of
 * the answer, and the status always comes from the shared MainBaseResult fields.
 */
package com.brareto.network.template.result;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;

/**
 * Hands the payload of any envelope (info, list, data, or the body itself) to onResult.
 */
public abstract class MainSubscriber<R extends MainBaseResult, D> extends BaseSubscriber<R, D, BusinessStatus> {

    @Override
    protected D getBodyData(R result) {
        if (result instanceof ResultInfo) {
            return (D) ((ResultInfo<?>) result).info;
        } else if (result instanceof ResultList) {
            return (D) ((ResultList<?>) result).list;
        } else if (result instanceof MainResult) {
            return (D) ((MainResult<?>) result).data;
        }
        // A plain MainBaseResult or another subclass is handed over whole. Because the casts are
        // unchecked, D must match the chosen payload, or a ClassCastException appears where the
        // result is used.
        return (D) result;
    }

    @Override
    protected BusinessStatus getStatus(R result) {
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
