/*
 * Hands out Retrofit service proxies. createService picks the base URL for the requested server
 * and builds a fresh Retrofit around one OkHttpClient that every service shares. That client is
 * built lazily on first use with timeouts, the two API interceptors, an on-disk cache and whatever
 * ServerSetting adds. The two static rewrite methods are interceptor bodies for that cache: one
 * makes every network answer storable, the other turns requests made while offline into cache-only
 * lookups, using isNetworkAvailable to decide.
 */
package com.fenvonia.app.fendevo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import server.ServerSetting;
import unnamed.ApiRequestInterceptor;
import unnamed.ApiResponseInterceptor;

/**
 * Builds the Retrofit clients of the app's API hosts (v1 and v2, the same hosts as
 * FendevoCubeUrl and FendevoCubeUrl2). Answers are kept in an HTTP cache in the application's
 * cache folder: online every request goes to the network, offline a cached answer is served.
 */
public class ApiServiceGenerator {

    /** Base of the v1 API; clients on the v2 host name v1 paths against it in full. */
    public static final String V1_BASE_URL = "https://api-v1.studyapp.example/v1/";
    public static final String V2_BASE_URL = "https://api-v2.studyapp.example/v2/";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk space for the cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    /** How old a cached answer may be and still be shown offline: four weeks. */
    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    /**
     * Null until the first getClient call, then reused for the life of the process.
     */
    private static OkHttpClient client;

    public static <S> S createService(Class<S> serviceClass, CubeEnums.Server server) {
        // Only v2 selects the v2 base; v1, any other value and null all use V1_BASE_URL.
        String baseUrl = server == CubeEnums.Server.v2 ? V2_BASE_URL : V1_BASE_URL;
        // The Gson converter parses bodies. The RxJava 2 adapter lets service methods return
        // Observable, Flowable or Completable as well as a plain Call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call callbacks run on the main thread, as Retrofit does on Android, on any runtime.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(serviceClass);
    }

    /**
     * Synchronized so that two threads asking at once build only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // All three timeouts are 15 seconds. The response interceptor runs at application
            // level and the request interceptor at network level, so the request interceptor does
            // not run for answers served from the cache.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(ApiResponseInterceptor.getInstance())
                    .addNetworkInterceptor(ApiRequestInterceptor.getInstance());
            // The context is checked only once. A client built before the application instance
            // exists has no cache for the rest of the process.
            Context context = DefaultApplication_.getInstance();
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE));
            }
            // ServerSetting.apply sees the finished builder last, and the builder it returns is
            // the one that gets built.
            client = ServerSetting.apply(builder).build();
        }
        return client;
    }

    /**
     * Network side: marks every answer as cacheable but already stale, so it is stored for offline
     * use while an online request still goes to the server.
     */
    public static Response rewriteCacheControl(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }

    /**
     * Application side: without a network connection the request asks for the cached answer only.
     */
    public static Response rewriteOfflineRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Online requests pass unchanged. Offline, a missing cache entry makes OkHttp answer with
        // a 504 instead of touching the network.
        if (!isNetworkAvailable()) {
            request = request.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS)
                    .build();
        }
        return chain.proceed(request);
    }

    private static boolean isNetworkAvailable() {
        Context context = DefaultApplication_.getInstance();
        // No application instance, or no connectivity service, counts as online, so requests then
        // still try the network.
        if (context == null)
            return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return info != null && info.isConnected();
    }
}
