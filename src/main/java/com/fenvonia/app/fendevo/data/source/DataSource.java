/*
 * Declares a generic data access contract: fetch one object or a typed list from a URL as an
 * Observable, store data under a key, and test whether stored data equals a given value.
 */
package com.fenvonia.app.fendevo.data.source;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;

public interface DataSource {

    <T> Observable<T> getData(@NonNull String url, @NonNull Class<T> dataClass);

    <T> Observable<ArrayList<T>> getDataList(@NonNull String url, @NonNull Type type, @NonNull Class<T> dataClass);

    <T> void saveData(@NonNull String keyValue, T data);

    <T> boolean checkEqualData(@NonNull String keyValue, T data);

    <T> boolean checkEqualDataList(@NonNull String keyValue, ArrayList<T> data);
}
