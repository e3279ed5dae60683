/*
 * Keeps each locale's category list in the default SharedPreferences as a Gson JSON string under
 * "Category_" plus the locale name, with one timestamp key, Category_Time, shared by all locales.
 * saveCategories writes the list and resets that timestamp; getCategories reads the JSON back
 * lazily on subscription; isCategoryDataDirty reports data older than seven days by that
 * timestamp; deleteAllCategories removes every locale key and the timestamp. A single shared
 * instance is kept.
 */
package com.fenvonia.app.fendevo.data.source.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.util.Logger;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryLocalDataSource implements CategoryDataSource {
    @Nullable
    private static CategoryLocalDataSource instance = null;
    private Logger logger;

    @NonNull
    private final SharedPreferences preferences;

    /**
     * The context is only used to look up the default preferences; checkNotNull fails fast with a
     * message if it is null.
     */
    private CategoryLocalDataSource(@NonNull Context context) {
        logger = Logger.getInstance();

        Preconditions.checkNotNull(context, "context cannot be null!");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static synchronized CategoryLocalDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new CategoryLocalDataSource(context);
        }
        return instance;
    }

    @Override
    public Flowable<ArrayList<CategoryResult>> getCategories(Map<String, String> headers, final FendevoLocale fendevoLocale) {
        Callable<ArrayList<CategoryResult>> callable = new Callable<ArrayList<CategoryResult>>() {
            @Override
            public ArrayList<CategoryResult> call() throws Exception {
                // A missing key gives "[]", so a locale that was never cached (the shared save time
                // may still call it fresh) reads as an empty list, not as null, which fromCallable
                // would signal as an error.
                String categoriesJson = preferences.getString("Category_" + fendevoLocale.name(), "[]");
                Type categoryList = new TypeToken<ArrayList<CategoryResult>>(){}.getType();
                // Gson needs the TypeToken's full generic type to build CategoryResult items
                // rather than untyped maps.
                return new Gson().fromJson(categoriesJson, categoryList);
            }
        };
        // fromCallable defers the read, so every subscription reads the preferences as they are at
        // that moment and emits one list.
        return Flowable.fromCallable(callable);
    }

    @Override
    public void saveCategories(@NonNull FendevoLocale locale, @NonNull ArrayList<CategoryResult> categories) {
        Type listType = new TypeToken<ArrayList<CategoryResult>>(){}.getType();
        String categoriesJson = new Gson().toJson(categories, listType);
        logger.i("카테고리 캐시 locale : " + locale.name());
        logger.v("카테고리 캐시 데이터 저장 : " + categoriesJson);
        logger.d("=================================");
        // Two separate edits, each applied asynchronously; because Category_Time is shared, saving
        // any one locale marks all locales fresh.
        preferences.edit().putString("Category_" + locale.name(), categoriesJson).apply();
        preferences.edit().putLong("Category_Time", System.currentTimeMillis()).apply();
    }

    @Override
    public CategoryDataSource refreshCategories(boolean shouldRefresh) {
        return this;
    }

    @Override
    public void deleteAllCategories() {
        for (FendevoLocale locale : FendevoLocale.values()) {
            // Keys are built with name(), as when saving and reading. The shared time key is
            // removed after the loop.
            preferences.edit().remove("Category_" + locale.name()).apply();
        }
        preferences.edit().remove("Category_Time").apply();
    }

    @Override
    public boolean isCategoryDataDirty() {
        // A missing timestamp reads as 0, the epoch, so data never saved counts as dirty.
        long categoryLastTime = preferences.getLong("Category_Time", 0L);
        Date categoryLastDate = new Date(categoryLastTime);
        // cached categories expire after seven days
        Date validationDate  = new Date(System.currentTimeMillis() - 604800000L);
        // The comparison is strict: with 604800000 ms being 7 × 24 × 3,600,000 ms, a save made
        // exactly seven days ago is not yet dirty, while one made a millisecond earlier is.
        return categoryLastDate.before(validationDate);
    }
}
