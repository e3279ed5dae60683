/*
 * Schedules an Observable's work on the io scheduler and delivers its result or error on the
 * Android main thread.
 */
package com.fendevo.autoanswer.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and hands its result or error to the consumers on the main
 * thread.
 */
public class NetworkRequest {

    /**
     * A null request (ProcessorPresenter passes one for an empty diagnose list) sends nothing.
     */
    public static <T> Disposable performAsyncRequest(Observable<T> observable,
                                                     Consumer<? super T> onAction,
                                                     Consumer<? super Throwable> onError) {
        // Callers must accept a null Disposable here; neither consumer runs.
        if (observable == null) {
            return null;
        }
        // Disposing the returned value stops delivery to both consumers.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAction, onError);
    }
}
