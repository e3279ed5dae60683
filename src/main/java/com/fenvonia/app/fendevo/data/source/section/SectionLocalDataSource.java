/*
 * Keeps section lists in the app's default SharedPreferences, one JSON array per locale under the
 * key Section_ plus the locale name, with a single Section_Time save timestamp. The Flowable
 * getters pass their work to small callables that receive this instance. The public helpers
 * getCategories, filterSections and findSection reparse the stored array on every call and filter
 * it by locale, grade and category. A stored list stays until saveSections overwrites it or
 * deleteAllSections removes it, and isSectionDataDirty judges its age from the shared timestamp.
 */
package com.fenvonia.app.fendevo.data.source.section;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.util.Logger;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.SectionLocalCategoryCallable;
import unnamed.SectionLocalFetchCallable;
import unnamed.SectionLocalQueryCallable;

/**
 * Description: Grade 혹은 로케일을 기준으로 카테고리 데이타를 가지고 온다. Local 저장소에 값이 저장되어 있지 않은 경우
 *              에러를 반환한다.
 */

public class SectionLocalDataSource implements SectionDataSource {
    /**
     * Uses the default preferences, not the named cache file that LocalDataSource uses.
     */
    private final @NonNull
    SharedPreferences preferences;

    private Logger logger;

    private static @Nullable
    SectionLocalDataSource instance = null;

    private SectionLocalDataSource(@NonNull Context context) {
        logger = Logger.getInstance();
        Preconditions.checkNotNull(context, "context cannot be null!");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazy, synchronized singleton; the context passed on later calls is ignored.
     */
    public static synchronized SectionLocalDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SectionLocalDataSource(context);
        }

        return instance;
    }

    @Override
    public Flowable<ArrayList<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale, Map<String, String> header) {
        return Flowable.fromCallable(new Callable<ArrayList<CubeSectionResult>>() {
            @Override
            public ArrayList<CubeSectionResult> call() throws Exception {
                final String data = preferences.getString("Section_" + locale.name(), "[]");
                Type listType = new TypeToken<ArrayList<CubeSectionResult>>() {
                }.getType();
                // An absent key yields an empty list, so a locale that was never saved (the shared
                // save time may still call it fresh) is loaded from the server instead.
                return new Gson().fromJson(data, listType);
            }
        });
    }

    @Override
    public Flowable<List<FendevoCategory>> getSectionCategories(@NonNull final FendevoLocale locale,
                                                              Map<String, String> header) {
        // Only Grade1 categories are requested, and header is not used.
        return Flowable.<List<FendevoCategory>>fromCallable(SectionLocalFetchCallable.create(this, locale, GradeFlag.Grade1));
    }

    /**
     * Returns the categories of stored sections that match both locale and grade, in stored order.
     * With no stored key, the empty default parses to null, and a list with no matches also gives
     * null rather than an empty list. Example: stored [A(Grade1), B(Grade2)] with Grade1 gives
     * [A.category]; with Grade3 it gives null.
     */
    public List<FendevoCategory> getCategories(@NonNull final FendevoLocale locale, GradeFlag gradeFlag) throws Exception {
        List<FendevoCategory> categories = null;
        String data = preferences.getString("Section_" + locale.name(), "");
        Type listType = new TypeToken<ArrayList<CubeSectionResult>>() {
        }.getType();
        ArrayList<CubeSectionResult> result = new Gson().fromJson(data, listType);
        ArrayList<FendevoCategory> faultCategory = new ArrayList<>();
        if (result != null && !data.isEmpty()) {
            for (CubeSectionResult section : result) {
                if (section.locale == locale && section.grade == gradeFlag) {
                    faultCategory.add(section.category);
                }
            }
            categories = !faultCategory.isEmpty() ? faultCategory : null;
        }

        return categories;
    }

    @Override
    public Flowable<List<CubeSectionResult>> getSections(@NonNull final FendevoLocale locale,
                                                         @NonNull final GradeFlag gradeFlag,
                                                         Map<String, String> header) {
        return Flowable.fromCallable(SectionLocalQueryCallable.create(this, locale, gradeFlag));
    }

    /**
     * Parses a fresh copy of the stored list and removes in place, through the iterator, every
     * entry whose locale or grade differs. A missing key or an empty stored array returns null. A
     * non-empty array with no matches returns an empty list, unlike getCategories.
     */
    public List<CubeSectionResult> filterSections(@NonNull FendevoLocale locale, @NonNull GradeFlag gradeFlag) throws Exception {
        List<CubeSectionResult> result = null;
        String data = preferences.getString("Section_" + locale.name(), "");
        Type listType = new TypeToken<ArrayList<CubeSectionResult>>() {
        }.getType();
        result = new Gson().fromJson(data, listType);
        if (result != null && !result.isEmpty()) {
            Iterator<CubeSectionResult> iterator = result.iterator();
            while(iterator.hasNext()) {
                CubeSectionResult section = iterator.next();
                if (section.locale == locale && section.grade == gradeFlag) {
                    continue;
                }

                iterator.remove();
            }
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public Flowable<CubeSectionResult> getSection(@NonNull final FendevoLocale locale,
                                                  @NonNull final GradeFlag gradeFlag,
                                                  @NonNull final FendevoCategory category,
                                                  Map<String, String> header) {
        return Flowable.fromCallable(SectionLocalCategoryCallable.create(this, locale, category, gradeFlag));
    }

    /**
     * Scans in order for the first entry that matches locale, category and grade; returns null
     * when the key is missing or nothing matches.
     */
    public CubeSectionResult findSection(@NonNull FendevoLocale locale, @NonNull FendevoCategory category, @NonNull GradeFlag gradeFlag) throws Exception {
        CubeSectionResult emitted = null;
        String data = preferences.getString("Section_" + locale.name(), "");
        Type listType = new TypeToken<ArrayList<CubeSectionResult>>() {
        }.getType();
        ArrayList<CubeSectionResult> result = new Gson().fromJson(data, listType);
        if (result != null && !result.isEmpty()) {
            for (CubeSectionResult section : result) {
                if (section.locale == locale && section.category == category && section.grade == gradeFlag) {
                    emitted = section;
                    break;
                }
            }
        }

        return emitted;
    }

    @Override
    public void saveSections(@NonNull FendevoLocale locale, @NonNull ArrayList<CubeSectionResult> sections) {
        Type listType = new TypeToken<ArrayList<CubeSectionResult>>() {
        }.getType();
        String newDataStr = new Gson().toJson(sections, listType);
        logger.i("단원 캐시 locale : " + locale.name());
        logger.v("단원 캐시 데이터 저장 : " + newDataStr);
        logger.d("=================================");
        // The whole list for the locale replaces any earlier value; nothing is merged.
        preferences.edit()
                .putString("Section_" + locale.name(), newDataStr)
                .apply();

        // Section_Time is one key for every locale, so saving any locale marks all of them fresh.
        // It is written in a second edit, after the list.
        preferences.edit()
                .putLong("Section_Time", System.currentTimeMillis())
                .apply();
    }

    @Override
    public SectionDataSource refreshSections(boolean shouldRefresh) {
        // The flag is ignored; the local source keeps no refresh state.
        return this;
    }

    @Override
    public void deleteAllSections() {
        // Removes each locale's list but leaves Section_Time, so the cache can look fresh while
        // holding nothing.
        for (FendevoLocale locale : FendevoLocale.values()) {
            preferences.edit().remove("Section_" + locale.toString()).apply();
        }
    }

    @Override
    public boolean isSectionDataDirty() {
        // If no save was ever made, the default 0 is the epoch, so the data counts as dirty.
        Date lastCheckDate = new Date(preferences.getLong("Section_Time", 0));
        // The window is 604,800,000 ms, which still fits in int arithmetic. Example: a save eight
        // days ago falls before this cutoff, so the method returns true; a save six days ago
        // returns false.
        Date checkDate7 = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));

        return lastCheckDate.before(checkDate7);
    }
}
