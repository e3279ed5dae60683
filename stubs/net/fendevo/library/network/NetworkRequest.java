/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): runs the app's RxJava
 * requests, written from its callers. The async forms subscribe on the io scheduler and deliver results and errors
 * on the Android main thread; the sync form runs on the calling thread. The cache form first hands what the cache
 * source emits to onCache (a failing cache read is skipped), then what the network source emits to onNetwork.
 */
package net.fendevo.library.network;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NetworkRequest {

    public static <T> void performAsyncRequest(Flowable<T> flowable, Consumer<? super T> onSuccess,
                                               Consumer<? super Throwable> onError) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static <T> void performAsyncRequest(Observable<T> observable, Consumer<? super T> onSuccess,
                                               Consumer<? super Throwable> onError) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static void asyncRequest(Completable completable, Action onComplete, Consumer<? super Throwable> onError) {
        completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete, onError);
    }

    public static <T> void performSyncRequest(Flowable<T> flowable, Consumer<? super T> onSuccess,
                                              Consumer<? super Throwable> onError) {
        flowable.subscribe(onSuccess, onError);
    }

    public static <C, N> void performCacheRequest(Observable<C> cache, Observable<N> network,
                                                  Consumer<? super C> onCache, Consumer<? super N> onNetwork,
                                                  Consumer<? super Throwable> onError) {
        cached(cache, network, onCache, onNetwork, onError);
    }

    public static <C, N> void performCacheRequest(Observable<C> cache, Flowable<N> network,
                                                  Consumer<? super C> onCache, Consumer<? super N> onNetwork,
                                                  Consumer<? super Throwable> onError) {
        cached(cache, network.toObservable(), onCache, onNetwork, onError);
    }

    public static <C, N> void performCacheRequest(Flowable<C> cache, Flowable<N> network,
                                                  Consumer<? super C> onCache, Consumer<? super N> onNetwork,
                                                  Consumer<? super Throwable> onError) {
        cached(cache.toObservable(), network.toObservable(), onCache, onNetwork, onError);
    }

    public static <C, N> void performCacheRequest(Flowable<C> cache, Observable<N> network,
                                                  Consumer<? super C> onCache, Consumer<? super N> onNetwork,
                                                  Consumer<? super Throwable> onError) {
        cached(cache.toObservable(), network, onCache, onNetwork, onError);
    }

    @SuppressWarnings("unchecked")
    private static <C, N> void cached(Observable<C> cache, Observable<N> network,
                                      final Consumer<? super C> onCache, final Consumer<? super N> onNetwork,
                                      Consumer<? super Throwable> onError) {
        Observable<Object[]> fromCache = cache.onErrorResumeNext(Observable.<C>empty())
                .map(value -> new Object[]{Boolean.TRUE, value});
        Observable<Object[]> fromNetwork = network.map(value -> new Object[]{Boolean.FALSE, value});
        Observable.concat(fromCache, fromNetwork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if ((Boolean) pair[0]) {
                        onCache.accept((C) pair[1]);
                    } else {
                        onNetwork.accept((N) pair[1]);
                    }
                }, onError);
    }
}
