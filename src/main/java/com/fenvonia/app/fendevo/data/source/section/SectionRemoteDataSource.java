/*
 * Answers section queries from the chapter API on every call and does any narrowing on the client.
 * The locale-only getSections is the base request. getSectionCategories and getSection both run it
 * and then filter each returned list inside concatMap, while the grade query sends the grade to
 * the server. The write, clear and staleness methods do nothing, so this source holds no state
 * beyond its API client.
 */
package com.fenvonia.app.fendevo.data.source.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeEnums.Server;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.chapter.ChapterApiServiceClient;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SectionResultCallable;

public class SectionRemoteDataSource implements SectionDataSource {
    private @NonNull
    ChapterApiServiceClient apiClient;

    private static @Nullable
    SectionRemoteDataSource instance = null;

    private SectionRemoteDataSource(@NonNull Context context) {
        Preconditions.checkNotNull(context, "context cannot be null!");

        // The context is only null-checked; the client is built for Server.v1 and kept for the
        // singleton's lifetime.
        apiClient = ApiServiceGenerator.createService(
                ChapterApiServiceClient.class,
                Server.v1
        );
    }

    /**
     * Lazy, synchronized singleton; contexts passed on later calls are ignored.
     */
    public static synchronized SectionRemoteDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SectionRemoteDataSource(context);
        }

        return instance;
    }

    @Override
    public Flowable<ArrayList<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale, Map<String, String> header) {
        // Sends None for both category and grade; the two filtering methods below build on this
        // response.
        return apiClient.getSections(header, locale, FendevoCategory.None, GradeFlag.None);
    }

    @Override
    public Flowable<List<FendevoCategory>> getSectionCategories(final @NonNull FendevoLocale locale,
                                                              Map<String, String> header) {
        // concatMap handles each emitted list in turn and keeps the outputs in order, one category
        // list per response.
        return getSections(locale, header).concatMap(new Function<ArrayList<CubeSectionResult>, Flowable<List<FendevoCategory>>>() {
            @Override
            public Flowable<List<FendevoCategory>> apply(@NonNull ArrayList<CubeSectionResult> sectionResults) throws Exception {
                // Fallback emission used when the response list is null or empty.
                Flowable<List<FendevoCategory>> flowable = Flowable.<List<FendevoCategory>>just(new ArrayList<FendevoCategory>());
                ArrayList<FendevoCategory> categories = new ArrayList<>();
                // Only Grade1 sections count, since the method has no grade parameter. Example:
                // [A(locale, Grade1), B(locale, Grade2), C(other locale, Grade1)] yields
                // [A.category].
                GradeFlag gradeFlag = GradeFlag.Grade1;

                if (sectionResults != null && !sectionResults.isEmpty()) {
                    for (CubeSectionResult section : sectionResults) {
                        if (section.locale == locale && section.grade == gradeFlag) {
                            categories.add(section.category);
                        }
                    }
                    // No matches give an empty list, not an error.
                    flowable = Flowable.fromIterable(categories).toList().toFlowable();
                }

                return flowable;
            }
        });
    }

    @Override
    public Flowable<List<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale,
                                                         @NonNull final GradeFlag gradeFlag,
                                                         Map<String, String> header) {
        // Here the grade goes to the server, and the response is not filtered again on the client.
        return apiClient.getSections(header, locale, FendevoCategory.None, gradeFlag)
                .concatMap(new Function<ArrayList<CubeSectionResult>, Flowable<List<CubeSectionResult>>>() {
                    @Override
                    public Flowable<List<CubeSectionResult>> apply(@NonNull ArrayList<CubeSectionResult> sectionResults) throws Exception {

                        // Collects the response into a new list emitted as one item, which also
                        // adapts the ArrayList to the List type the interface declares.
                        return Observable.fromIterable(sectionResults)
                                .toList()
                                .toFlowable();
                    }
                });
    }

    @Override
    public Flowable<CubeSectionResult> getSection(@NonNull final FendevoLocale locale,
                                                  @NonNull final GradeFlag gradeFlag,
                                                  @NonNull final FendevoCategory category,
                                                  Map<String, String> header) {
        // Fetches every section of the locale and picks one entry locally. A missing match
        // completes without an item.
        return getSections(locale, header)
                .concatMap(new Function<ArrayList<CubeSectionResult>, Flowable<CubeSectionResult>>() {
                    @Override
                    public Flowable<CubeSectionResult> apply(@NonNull ArrayList<CubeSectionResult> sectionResults) throws Exception {
                        CubeSectionResult section = null;

                        if (sectionResults != null && !sectionResults.isEmpty()) {
                            for (CubeSectionResult result : sectionResults) {
                                // All three fields must match, and the first match wins, so later
                                // duplicates are ignored.
                                if (result.locale == locale && result.category == category && result.grade == gradeFlag) {
                                    section = result;
                                    break;
                                }
                            }
                        }

                        // A found section is emitted through a deferred callable built from it.
                        return section != null ? Flowable.fromCallable(SectionResultCallable.create(section)) : Flowable.<CubeSectionResult>empty();
                    }
                });
    }

    /**
     * No-op: the remote source does not store sections.
     */
    @Override
    public void saveSections(@NonNull FendevoLocale locale, @NonNull ArrayList<CubeSectionResult> sections) { }

    @Override
    public SectionDataSource refreshSections(boolean shouldRefresh) {
        // The flag is ignored.
        return this;
    }

    /**
     * No-op, since nothing is stored here to clear.
     */
    @Override
    public void deleteAllSections() { }

    @Override
    public boolean isSectionDataDirty() {
        // Always false, so remote data is never treated as stale.
        return false;
    }
}
