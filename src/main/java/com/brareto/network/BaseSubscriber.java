/*
 * Turns each RxJava response emission into either one typed result or one normalised error. onNext
 * checks, in order, a null body, the status from getStatus and the data from getBodyData before
 * handing the data to onResult. Every failure goes to onError, which converts it with
 * toNetworkException and passes it to handleException and, if that leaves it unhandled, to the
 * global handler.
 */
package com.brareto.network;

import com.brareto.network.exception.DataParseException;
import com.brareto.network.exception.EmptyBodyException;
import com.brareto.network.exception.ExceptionHandler;
import com.brareto.network.exception.HttpException;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a service call: a body whose status fails, or that lacks data it needs, becomes an
 * error; errors go to handleException first and, when it returns false, to the handler set with
 * Http.setNetworkExceptionHandler.
 *
 * @param <R> body type
 * @param <D> data handed to onResult
 * @param <S> status type
 */
public abstract class BaseSubscriber<R, D, S extends BusinessStatus> implements Observer<R>, ExceptionHandler {

    /**
     * Kept from onSubscribe so subclasses can cancel the call.
     */
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(R result) {
        if (result == null) {
            onError(new EmptyBodyException());
            return;
        }
        BusinessStatus status = getStatus(result);
        // A null status skips this check, so a body without one counts as a success.
        if (status != null && !status.isSuccess()) {
            onError(new StatusCodeException(status));
            return;
        }
        D data = getBodyData(result);
        // Null data reaches onResult only when canBodyEmpty returns true.
        if (data == null && !canBodyEmpty()) {
            onError(new EmptyBodyException());
            return;
        }
        onResult(data);
    }

    @Override
    public void onError(Throwable e) {
        NetworkException exception = toNetworkException(e);
        if (!handleException(exception)) {
            ExceptionHandler global = Http.getNetworkExceptionHandler();
            if (global != null) {
                global.handleException(exception);
            }
        }
    }

    /**
     * @return true when handled here, so the global handler is skipped
     */
    @Override
    public boolean handleException(NetworkException e) {
        return false;
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onResult(D data);

    protected abstract D getBodyData(R result);

    protected abstract S getStatus(R result);

    protected abstract boolean canBodyEmpty();

    /**
     * An existing NetworkException passes through unchanged, so errors raised by onNext are not
     * wrapped twice. Since && binds tighter than ||, any JsonParseException counts as a parse
     * error, but an IllegalStateException counts only when its message starts with Expected.
     * Anything else keeps its message, with a null message read as "null".
     */
    static NetworkException toNetworkException(Throwable e) {
        if (e instanceof NetworkException) {
            return (NetworkException) e;
        }
        if (e instanceof IOException || e instanceof retrofit2.HttpException) {
            return new HttpException(e);
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException && String.valueOf(e.getMessage()).startsWith("Expected")) {
            return new DataParseException(e);
        }
        return new NetworkException(String.valueOf(e.getMessage()), e);
    }
}
