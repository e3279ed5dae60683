/*
 * Caches server responses as JSON strings in a private SharedPreferences file, using the request
 * url as the key. Reads are lazy: getData and getDataList parse the stored string only when
 * subscribed. saveData serializes a value with Gson and writes it without blocking. The two check
 * methods serialize a new value the same way and compare it to the stored text, so a caller can
 * tell whether a save would change anything. One instance is shared across the process.
 */
package com.fenvonia.app.fendevo.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.source.DataSource;
import com.fenvonia.app.fendevo.util.Logger;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class LocalDataSource implements DataSource {
    private final @NonNull
    SharedPreferences preferences;

    private Logger logger;

    private static @Nullable
    LocalDataSource instance = null;

    private LocalDataSource(@NonNull Context context) {
        logger = Logger.getInstance();
        Preconditions.checkNotNull(context, "context cannot be null!");

        // The file name comes from a string resource, and MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(
                context.getString(R.string.localCacheKey), Context.MODE_PRIVATE);
    }

    /**
     * Lazy, synchronized singleton: only the first caller's context is used, and later arguments
     * are ignored.
     */
    public static synchronized LocalDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalDataSource(context);
        }

        return instance;
    }

    @Override
    public <T> Observable<T> getData(@NonNull final String url, @NonNull final Class<T> classType) {

        return Maybe.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // A missing key reads as an empty string, which Gson parses to null, so the Maybe
                // completes without emitting anything.
                final String data = preferences.getString(url, "");
                return new Gson().fromJson(data, classType);
            }
        }).toObservable();
    }

    @Override
    public <T> Observable<ArrayList<T>> getDataList(@NonNull final String url, @NonNull final Type type, @NonNull final Class<T> classType) {

        return Maybe.fromCallable(new Callable<ArrayList<T>>() {
            @Override
            public ArrayList<T> call() throws Exception {
                final String data = preferences.getString(url, "");
                return new Gson().fromJson(data, type);
            }
        }).toObservable();
    }

    @Override
    public <T> void saveData(@NonNull String url, T newData) {
        Type listType = new TypeToken<T>() {
        }.getType();
        String newDataStr = new Gson().toJson(newData, listType);
        logger.i("Http cache url : " + url);
        logger.v("Http cache save : " + newDataStr);
        logger.d("=================================");

        // apply() updates the in-memory map at once and writes to disk in the background.
        preferences.edit()
                .putString(url, newDataStr)
                .apply();
    }

    @Override
    public <T> boolean checkEqualData(@NonNull String url, T newData) {
        // An uncached url reads as an empty string, which no Gson output equals (null serializes
        // as the text null), so this returns false.
        final String data = preferences.getString(url, "");
        Type type = new TypeToken<T>() {
        }.getType();
        String str = new Gson().toJson(newData, type);
        return data.equals(str);
    }

    @Override
    public <T> boolean checkEqualDataList(@NonNull String url, ArrayList<T> newData) {
        final String data = preferences.getString(url, "");
        Type type = new TypeToken<ArrayList<T>>() {
        }.getType();
        String str = new Gson().toJson(newData, type);
        return data.equals(str);
    }
}
