/*
 * Wraps the RxJava2 adapter so that Retrofit methods returning Observable subscribe on the io
 * scheduler, emit on the main thread and, when a lifecycle was given, complete once that lifecycle
 * is destroyed. get asks the delegate first and decorates only Observable results; adapt builds
 * the chain for each call, and destroyed makes a fresh completion signal for each call from
 * lifecycle events.
 */
package com.brareto.network.optional;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava2 adapter that runs calls on the io scheduler, delivers results on the main thread and,
 * with a lifecycle, drops a call when that lifecycle is destroyed.
 */
public class LifecycleCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Subscribes every adapted call on Schedulers.io(), so the wrapper only adds observeOn and
     * takeUntil.
     */
    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    /**
     * May be null; adapted Observables are then never cut short.
     */
    private final Lifecycle lifecycle;

    public LifecycleCallAdapterFactory(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
        // A null adapter lets Retrofit try its other factories; Single, Flowable and other types
        // are returned undecorated, so they get neither main-thread delivery nor lifecycle
        // cancellation.
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Observable<?> observable = ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                return lifecycle == null ? observable : observable.takeUntil(destroyed().toObservable());
            }
        };
    }

    private CompletableSubject destroyed() {
        CompletableSubject subject = CompletableSubject.create();
        // Registration is posted to the main thread, where Lifecycle observers are added, so adapt
        // returns before it runs; this still works because a CompletableSubject keeps its
        // completion for subscribers that arrive later.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                subject.onComplete();
                return;
            }
            lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subject.onComplete();
                }
            });
        });
        return subject;
    }
}
