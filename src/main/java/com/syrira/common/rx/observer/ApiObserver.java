/*
 * Subclasses supply onNext and onApiError, while onSubscribe and onComplete do nothing. onError
 * passes an ApiException through unchanged and wraps any other throwable, giving it code -1.
 */
package com.syrira.common.rx.observer;

import com.syrira.common.download.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that hands every failure to {@link #onApiError} as an {@link ApiException}. */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        onApiError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onApiError(ApiException e);
}
