/*
 * Serves section lists for a locale by combining a local store, a remote source and an in-memory
 * list, sectionCache. getSections picks the path: when the cache is empty or the local data is
 * dirty it fetches remotely, trying the local store first unless the data is dirty; otherwise it
 * reads straight from the local store. Remote results are written to the local store, and both
 * loaders refill sectionCache. The filtered queries each run getSections and narrow every emitted
 * list by locale, grade and category. One shared instance is kept, created by whichever
 * newInstance overload runs first.
 */
package com.fenvonia.app.fendevo.data.repository.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.data.source.section.SectionDataSource;
import com.fenvonia.app.fendevo.data.source.section.SectionLocalDataSource;
import com.fenvonia.app.fendevo.data.source.section.SectionRemoteDataSource;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

public class SectionRepository implements SectionDataSource {
    /**
     * Single shared repository; both newInstance overloads fill and return this same field.
     */
    @Nullable
    private static SectionRepository instance = null;

    @NonNull
    private final SectionDataSource localDataSource;

    @NonNull
    private final SectionDataSource remoteDataSource;

    /**
     * In-memory copy of the last list loaded from either source; null until getSections or
     * deleteAllSections first runs. It only steers which path getSections takes, since reads still
     * go to the sources.
     */
    @Nullable
    private ArrayList<CubeSectionResult> sectionCache;

    private SectionRepository(@NonNull SectionDataSource sectionLocalDataSource,
                              @NonNull SectionDataSource sectionRemoteDataSource) {
        localDataSource = Preconditions.checkNotNull(sectionLocalDataSource);
        remoteDataSource = Preconditions.checkNotNull(sectionRemoteDataSource);
    }

    /**
     * Once an instance exists the arguments are ignored and the existing repository is returned,
     * even if it was built from different sources.
     */
    @Deprecated
    public static synchronized SectionRepository newInstance(@NonNull SectionDataSource sectionLocalDataSource,
                                                             @NonNull SectionDataSource sectionRemoteDataSource) {
        if (instance == null) {
            instance = new SectionRepository(sectionLocalDataSource,
                    sectionRemoteDataSource);
        }
        return instance;
    }

    /**
     * Builds the repository from the local and remote singletons on the first call; later calls
     * return it regardless of the context passed.
     */
    public static synchronized SectionRepository newInstance(Context context) {
        if (instance == null) {
            instance = new SectionRepository(SectionLocalDataSource.getInstance(context),
                    SectionRemoteDataSource.getInstance(context));
        }
        return instance;
    }

    @Override
    public Flowable<ArrayList<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale, Map<String, String> header) {
        Flowable<ArrayList<CubeSectionResult>> flowable = null;
        // Example: a fresh repository has a null cache, so the first call always takes this
        // branch; after a load fills the cache and the local data is not dirty, the else branch
        // reads the local store.
        if (sectionCache == null || sectionCache.isEmpty() || isSectionDataDirty()) {
            // The cache must exist before the loaders run, because their doOnNext callbacks clear
            // and fill it without a null check.
            if (sectionCache == null) {
                sectionCache = new ArrayList<>();
            }

            flowable = loadRemoteSections(locale, header);
            // Dirty local data is skipped and the remote result is returned alone. Otherwise
            // concat subscribes to the local source first; if it emits a non-empty list, first
            // takes it and cancels, so the remote call never starts. If local emits only empty
            // lists the remote source is used, and if both are empty first emits a new empty list.
            if (!isSectionDataDirty()) {
                flowable = Flowable.concat(loadLocalSections(locale, header), flowable)
                        .filter(new HasItemsFilter())
                        .first(new ArrayList<CubeSectionResult>())
                        .toFlowable();
            }
        } else {
            // The cache already holds items and the local data is fresh, so the local store
            // answers; sectionCache itself is not emitted.
            flowable = localDataSource.getSections(locale, header);
        }
        return flowable;
    }

    @Override
    public Flowable<List<FendevoCategory>> getSectionCategories(@NonNull final FendevoLocale locale, Map<String, String> header) {
        // Categories are always taken from Grade1 sections; the caller cannot choose the grade.
        final GradeFlag grade = GradeFlag.Grade1;
        return getSections(locale, header)
                .concatMap(new Function<ArrayList<CubeSectionResult>, Publisher<? extends List<FendevoCategory>>>() {
                    @Override
                    public Publisher<? extends List<FendevoCategory>>
                    apply(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> cubeSectionResults) throws Exception {
                        List<FendevoCategory> categories = new ArrayList<>();
                        Flowable<List<FendevoCategory>> categoriesFlowable = Flowable.just(categories);
                        // An empty input or an empty match ends in an empty list, not in an error.
                        if (cubeSectionResults != null && !cubeSectionResults.isEmpty()) {
                            for (final CubeSectionResult result : cubeSectionResults) {
                                // Enum values are compared by identity. Example: for locale X,
                                // results (X, Grade1, A), (X, Grade2, B), (Y, Grade1, C) give the
                                // list [A].
                                if (result.locale == locale && result.grade == grade) {
                                    categories.add(result.category);
                                }
                            }

                            // The filled list is collected into a new list, so one list is emitted
                            // per upstream list; concatMap keeps the order of upstream emissions.
                            categoriesFlowable = Flowable.fromIterable(categories).toList().toFlowable();
                        }
                        return categoriesFlowable;
                    }
                });
    }

    @Override
    public Flowable<List<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale,
                                                         @NonNull final GradeFlag gradeFlag,
                                                         Map<String, String> header) {
        return getSections(locale, header)
                .concatMap(new Function<ArrayList<CubeSectionResult>, Publisher<? extends List<CubeSectionResult>>>() {
                    @Override
                    public Publisher<? extends List<CubeSectionResult>>
                    apply(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> cubeSectionResults) throws Exception {
                        List<CubeSectionResult> items = new ArrayList<>();
                        Flowable<List<CubeSectionResult>> itemFlowable = Flowable.just(items);
                        // Same rule as for categories: no matching locale and grade yields an
                        // empty list.
                        if (cubeSectionResults != null && !cubeSectionResults.isEmpty()) {
                            for (CubeSectionResult result : cubeSectionResults) {
                                // Only whole sections whose locale and grade both match are kept,
                                // in source order.
                                if (result.locale == locale && result.grade == gradeFlag) {
                                    items.add(result);
                                }
                            }
                            itemFlowable = Flowable.fromIterable(items).toList().toFlowable();
                        }
                        return itemFlowable;
                    }
                });
    }

    @Override
    public Flowable<CubeSectionResult> getSection(@NonNull final FendevoLocale locale,
                                                  @NonNull final GradeFlag gradeFlag,
                                                  @NonNull final FendevoCategory category,
                                                  Map<String, String> header) {
        return getSections(locale, header)
                .concatMap(new Function<ArrayList<CubeSectionResult>, Publisher<? extends CubeSectionResult>>() {
                    @Override
                    public Publisher<? extends CubeSectionResult>
                    apply(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> cubeSectionResults) throws Exception {
                        Flowable<CubeSectionResult> itemFlowable = Flowable.empty();
                        if (cubeSectionResults != null && !cubeSectionResults.isEmpty()) {
                            // Sections are scanned in order and the loop stops at the first match,
                            // so later sections with the same locale, grade and category are
                            // ignored.
                            for (final CubeSectionResult section : cubeSectionResults) {
                                if (section.locale == locale
                                        && section.category == category
                                        && section.grade == gradeFlag) {
                                    // The matched section is captured by the callable and emitted
                                    // once when the inner Flowable is subscribed.
                                    itemFlowable = Flowable.fromCallable(new Callable<CubeSectionResult>() {
                                        @Override
                                        public CubeSectionResult call() throws Exception {
                                            return section;
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                        // If no section matches, this stays empty and the stream completes
                        // without an item.
                        return itemFlowable;
                    }
                });
    }

    @Override
    public void saveSections(FendevoLocale locale, @NonNull ArrayList<CubeSectionResult> sections) {

    }

    @Override
    public SectionDataSource refreshSections(boolean shouldRefresh) {
        // Only the local store is cleared; sectionCache keeps its items, unlike in
        // deleteAllSections. Returns this so a call can be chained.
        if (shouldRefresh) {
            localDataSource.deleteAllSections();
        }
        return this;
    }

    @Override
    public void deleteAllSections() {
        localDataSource.deleteAllSections();
        // Create the cache if needed so clear works; an empty cache makes the next getSections go
        // to the sources again.
        if (sectionCache == null) {
            sectionCache = new ArrayList<>();
        }
        sectionCache.clear();
    }

    @Override
    public boolean isSectionDataDirty() {
        // Staleness is decided only by the local store; getSections uses it to skip local data.
        return localDataSource.isSectionDataDirty();
    }

    private Flowable<ArrayList<CubeSectionResult>> loadLocalSections(final FendevoLocale locale, Map<String, String> header) {
        return localDataSource.getSections(locale, header)
                .doOnNext(new Consumer<ArrayList<CubeSectionResult>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> cubeSectionResults) throws Exception {
                        // Each local emission replaces the whole cache rather than appending to
                        // it.
                        if (cubeSectionResults != null) {
                            sectionCache.clear();
                            sectionCache.addAll(cubeSectionResults);
                        }
                    }
                });
    }

    private Flowable<ArrayList<CubeSectionResult>> loadRemoteSections(final FendevoLocale locale, Map<String, String> header) {
        return remoteDataSource.getSections(locale, header)
                .doOnNext(new Consumer<ArrayList<CubeSectionResult>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> sections) throws Exception {
                        // A remote list is persisted locally under the requested locale before it
                        // replaces the cache, so a later read can come from the local store.
                        if (sections != null) {
                            localDataSource.saveSections(locale, sections);
                            sectionCache.clear();
                            sectionCache.addAll(sections);
                        }
                    }
                });
    }

    /**
     * Lets only non-null, non-empty lists pass, so first in getSections skips an empty local
     * result; its interface extends RxJava's Predicate, which is why filter accepts it.
     */
    private static class HasItemsFilter implements AppendOnlyLinkedArrayList.NonThrowingPredicate<ArrayList<CubeSectionResult>> {
        @Override
        public boolean test(@io.reactivex.annotations.NonNull ArrayList<CubeSectionResult> sections) {
            return sections != null && !sections.isEmpty();
        }
    }
}
