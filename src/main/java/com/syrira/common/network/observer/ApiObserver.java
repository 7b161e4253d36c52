package com.syrira.common.network.observer;

/** The same observer as {@link com.syrira.common.rx.observer.ApiObserver}. */
public abstract class ApiObserver<T> extends com.syrira.common.rx.observer.ApiObserver<T> {
}
