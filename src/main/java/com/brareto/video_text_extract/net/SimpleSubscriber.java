/*
 * Base subscriber for MainResult responses: subclasses receive the data field, the status and
 * message form the business status, and canBodyEmpty reports false.
 */
package com.brareto.video_text_extract.net;

import com.brareto.network.BaseSubscriber;
import com.brareto.network.BusinessStatus;
import com.brareto.network.SimpleStatus;
import com.brareto.network.template.result.MainResult;

public abstract class SimpleSubscriber<T> extends BaseSubscriber<MainResult<T>, T, BusinessStatus> {

    @Override
    protected T getBodyData(MainResult<T> body) {
        return body.data;
    }

    @Override
    protected BusinessStatus getStatus(MainResult<T> body) {
        return new SimpleStatus(body.status, body.message);
    }

    @Override
    protected boolean canBodyEmpty() {
        return false;
    }
}
