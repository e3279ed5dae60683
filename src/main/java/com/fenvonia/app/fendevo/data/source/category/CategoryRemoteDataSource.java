/*
 * Fetches a locale's categories from the v1 server through an API client made by
 * ApiServiceGenerator, and turns each response wrapper into its list of CategoryResult. The save
 * and delete operations do nothing here, refreshCategories returns this, and isCategoryDataDirty
 * returns false, so this source reports no stale data. A single shared instance is kept, and with
 * it one API client.
 */
package com.fenvonia.app.fendevo.data.source.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.app.fendevo.model.category.CategoryListResult;
import com.fenvonia.app.fendevo.model.category.CategoryResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.category.CategoryApiServiceClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

public class CategoryRemoteDataSource implements CategoryDataSource {
    @Nullable
    private static CategoryRemoteDataSource instance = null;

    @NonNull
    private CategoryApiServiceClient apiClient;

    /**
     * The client is created once, with the instance, and reused for every request.
     */
    private CategoryRemoteDataSource() {
        apiClient = ApiServiceGenerator.createService(CategoryApiServiceClient.class, CubeEnums.Server.v1);
    }

    public static synchronized CategoryRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new CategoryRemoteDataSource();
        }
        return instance;
    }

    @Override
    public Flowable<ArrayList<CategoryResult>> getCategories(Map<String, String> headers, FendevoLocale fendevoLocale) {
        // Headers and locale are passed to the client unchanged; concatMap turns each response, in
        // order, into one emitted list.
        return apiClient.getCategories(headers, fendevoLocale)
                .concatMap(new Function<CategoryListResult, Publisher<? extends ArrayList<CategoryResult>>>() {
                    @Override
                    public Publisher<? extends ArrayList<CategoryResult>> apply(@io.reactivex.annotations.NonNull
                                                                                final CategoryListResult listResult) throws Exception {
                        Callable<ArrayList<CategoryResult>> callable
                                = new Callable<ArrayList<CategoryResult>>() {
                            @Override
                            public ArrayList<CategoryResult> call() throws Exception {
                                // Read lazily when the inner Flowable is subscribed; fromCallable
                                // signals an error instead of emitting if this returns null.
                                return listResult.getCategoryResults();
                            }
                        };
                        return Flowable.fromCallable(callable);
                    }
                });
    }

    @Override
    public void saveCategories(@NonNull FendevoLocale locale, @NonNull ArrayList<CategoryResult> categories) {
    }

    @Override
    public CategoryDataSource refreshCategories(boolean shouldRefresh) {
        return this;
    }

    @Override
    public void deleteAllCategories() {
    }

    @Override
    public boolean isCategoryDataDirty() {
        return false;
    }
}
