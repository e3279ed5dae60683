/*
 * Defines the category store contract shared by the local and remote sources: read a locale's
 * category list as a Flowable, save it, refresh with chaining, clear everything and report whether
 * data is stale.
 */
package com.fenvonia.app.fendevo.data.source.category;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.app.fendevo.model.category.CategoryResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface CategoryDataSource {

    Flowable<ArrayList<CategoryResult>> getCategories(Map<String, String> headers, FendevoLocale fendevoLocale);

    void saveCategories(@NonNull FendevoLocale locale, @NonNull ArrayList<CategoryResult> categories);

    CategoryDataSource refreshCategories(boolean shouldRefresh);

    void deleteAllCategories();

    boolean isCategoryDataDirty();
}
