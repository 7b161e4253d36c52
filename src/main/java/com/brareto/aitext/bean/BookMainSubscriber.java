/*
 * Adapts BaseSubscriber to these result envelopes: it unwraps the payload from whichever result
 * type arrives and builds the business status from the shared status, message and code fields.
 */
package com.brareto.aitext.bean;

import com.brareto.network.BusinessStatus;
import com.brareto.network.BaseSubscriber;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.MainStatus;
import com.brareto.network.template.result.ResultInfo;
import com.brareto.network.template.result.ResultList;

public abstract class BookMainSubscriber<R extends MainBaseResult, D> extends BaseSubscriber<R, D, BusinessStatus> {

    @Override
    protected D getBodyData(R result) {
        // Specific envelopes are tested before the MainBaseResult catch-all, which would otherwise
        // return them whole; a null result matches nothing and yields null. The casts are
        // unchecked, so a D that disagrees with the field type fails later at the caller, not
        // here; D=List<T> with BookResultList<T> fits.
        if (result instanceof ResultInfo) {
            return  (D) ((ResultInfo<?>) result).info;
        } else if (result instanceof ResultList) {
            return  (D) ((ResultList<?>) result).list;
        } else if (result instanceof MainResult) {
            return  (D) ((MainResult<?>) result).data;
        }  else if (result instanceof BookResultList) {
            return  (D) ((BookResultList<?>) result).data;
        } else if (result instanceof MainBaseResult) {
            return (D) result;
        }
        return null;
    }

    @Override
    protected BusinessStatus getStatus(R result) {
        // Needs a non-null result, since its fields are read directly.
        return new MainStatus(result.status, result.message, result.code);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
