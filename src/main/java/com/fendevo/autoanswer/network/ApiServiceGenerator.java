/*
 * Builds Retrofit service proxies over one shared OkHttp client setup, choosing the development or
 * production base address from AutoAnswerURL's debug flag each time a service is created. Both
 * Retrofit builders decode JSON bodies with Gson and return RxJava 2 types.
 */
package com.fendevo.autoanswer.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ServerSetting;

public class ApiServiceGenerator {
    /**
     * Each timeout is 15 seconds; the builder returned by ServerSetting.apply is the one kept and
     * built for every service.
     */
    private static OkHttpClient.Builder clientBuilder = ServerSetting.apply(new OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS));
    private static Retrofit.Builder productionRetrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    private static Retrofit.Builder devRetrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://api-dev.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    /**
     * The flag is read per call, so setDebug must come before services are created; a client built
     * earlier keeps its base address.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return AutoAnswerURL.isDebug() ?
                devRetrofitBuilder.client(clientBuilder.build()).build().create(serviceClass) :
                productionRetrofitBuilder.client(clientBuilder.build()).build().create(serviceClass);
    }
}
