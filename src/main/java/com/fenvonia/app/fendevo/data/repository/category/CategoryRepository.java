/*
 * Serves category lists from an in-memory list, a local source and a remote source. getCategories
 * returns the local stream directly when the memory list has items and the local source says the
 * data is fresh. Otherwise it returns the remote stream alone when the data is dirty, or local
 * then remote, keeping the first non-empty list. Each list that passes through the load helpers
 * replaces the memory list's contents, and remote results are also saved to the local source.
 * newInstance creates the single shared instance.
 */
package com.fenvonia.app.fendevo.data.repository.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.data.source.category.CategoryDataSource;
import com.fenvonia.app.fendevo.data.source.category.CategoryLocalDataSource;
import com.fenvonia.app.fendevo.data.source.category.CategoryRemoteDataSource;
import com.fenvonia.app.fendevo.model.category.CategoryResult;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Concrete implementation to load categories from the data sources into a cache.
 * <p>
 * Implemented as a singleton.
 */
public class CategoryRepository implements CategoryDataSource {

    /**
     * Created lazily by newInstance under the class lock.
     */
    @Nullable
    private static CategoryRepository instance;

    private final CategoryDataSource localDataSource;
    private final CategoryDataSource remoteDataSource;

    /**
     * Null until the first uncached getCategories or deleteAllCategories call. It is read only to
     * decide whether the fast path may be used.
     */
    private ArrayList<CategoryResult> categories;

    private CategoryRepository(@NonNull CategoryDataSource categoryLocalDataSource, @NonNull CategoryDataSource categoryRemoteDataSource) {
        this.localDataSource = Preconditions.checkNotNull(categoryLocalDataSource);
        this.remoteDataSource = Preconditions.checkNotNull(categoryRemoteDataSource);
    }


    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized CategoryRepository newInstance(Context context) {
        if (instance == null) {
            instance = new CategoryRepository(CategoryLocalDataSource.getInstance(context),
                    CategoryRemoteDataSource.getInstance());
        }
        return instance;
    }

    /**
     * get categories
     *
     * @param locale - FendevoLocale
     * @return CategoryResult list data
     */
    @Override
    public Flowable<ArrayList<CategoryResult>> getCategories(Map<String, String> v1Header, CubeEnums.FendevoLocale locale) {

        // On the fast path the local stream is returned without the storing helper, so the memory
        // list is not refreshed here.
        if (categories != null && !categories.isEmpty() && !isCategoryDataDirty()) {

            return localDataSource.getCategories(v1Header, locale);

        } else {

            // The helpers' doOnNext callbacks clear and fill this list, so it must exist before
            // they run.
            if (categories == null) {
                categories = new ArrayList<>();
            }

            // This is built before the branch because both the dirty path and the fallback path
            // use it.
            Flowable<ArrayList<CategoryResult>> remoteCategories = loadRemoteCategories(v1Header, locale);

            // When the local copy is stale, it is skipped entirely.
            if (isCategoryDataDirty()) {
                return remoteCategories;
            } else {
                // concat subscribes to remote only after local completes. The filter drops empty
                // lists, and first takes the first list left and cancels upstream, so a non-empty
                // local list means no remote request. Example: local emits [] and remote emits 5
                // items, so the 5-item list is emitted and stored. If neither has items, an empty
                // list is emitted.
                return Flowable.concat(loadLocalCategories(v1Header, locale), remoteCategories)
                        .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<ArrayList<CategoryResult>>() {
                            @Override
                            public boolean test(ArrayList<CategoryResult> categoryResults) {
                                return hasItems(categoryResults);
                            }

                            public boolean hasItems(ArrayList<CategoryResult> results) {
                                return results != null && !results.isEmpty();
                            }
                        }).first(new ArrayList<CategoryResult>()).toFlowable();
            }
        }
    }

    @Override
    public void saveCategories(@NonNull CubeEnums.FendevoLocale locale, @NonNull ArrayList<CategoryResult> results) {
    }

    @Override
    public CategoryDataSource refreshCategories(boolean clearCache) {
        // With clearCache true, local storage is wiped but the memory list is left as it is. This
        // repository is returned in either case.
        if (clearCache) {
            localDataSource.deleteAllCategories();
        }
        return this;
    }

    @Override
    public void deleteAllCategories() {
        // Stored and in-memory copies are both cleared, so the next getCategories call takes the
        // loading path.
        localDataSource.deleteAllCategories();

        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.clear();
    }

    @Override
    public boolean isCategoryDataDirty() {
        // Freshness is decided entirely by the local source.
        return localDataSource.isCategoryDataDirty();
    }


    private Flowable<ArrayList<CategoryResult>> loadLocalCategories(Map<String, String> v1Header, CubeEnums.FendevoLocale locale) {
        // Each local list is copied into memory as it passes downstream. A null list is ignored.
        return localDataSource.getCategories(v1Header, locale).doOnNext(new Consumer<ArrayList<CategoryResult>>() {
            @Override
            public void accept(ArrayList<CategoryResult> categoryResults) throws Exception {
                storeCategories(categoryResults);
            }

            public void storeCategories(ArrayList<CategoryResult> categoryResponse) throws Exception {
                if (categoryResponse != null) {
                    // Clear followed by addAll replaces the contents while keeping the same list
                    // object.
                    categories.clear();
                    categories.addAll(categoryResponse);
                }
            }
        });
    }

    private Flowable<ArrayList<CategoryResult>> loadRemoteCategories(Map<String, String> v1Header, CubeEnums.FendevoLocale locale) {
        return remoteDataSource.getCategories(v1Header, locale).doOnNext(new Consumer<ArrayList<CategoryResult>>() {
            @Override
            public void accept(ArrayList<CategoryResult> categoryResults) throws Exception {
                storeCategories(categoryResults);
            }

            public void storeCategories(ArrayList<CategoryResult> categoryResponse) throws Exception {
                if (categoryResponse != null) {
                    // The remote list is persisted locally first, then it replaces the memory
                    // contents.
                    localDataSource.saveCategories(locale, categoryResponse);
                    categories.clear();
                    categories.addAll(categoryResponse);
                }
            }
        });
    }
}
