/*
 * Declares the section operations shared by the local preference cache and the remote API source.
 * They load sections and their categories by locale, optionally narrowed by grade or category, and
 * also save, clear and check for staleness.
 */
package com.fenvonia.app.fendevo.data.source.section;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeSectionResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SectionDataSource {
    void saveSections(@NonNull FendevoLocale locale, @NonNull ArrayList<CubeSectionResult> subject);

    void deleteAllSections();

    /**
     * Returns a SectionDataSource so calls can be chained; both implementations shown ignore the
     * flag and return themselves.
     */
    SectionDataSource refreshSections(boolean shouldRefresh);

    Flowable<ArrayList<CubeSectionResult>> getSections(@NonNull FendevoLocale locale, Map<String, String> header);

    Flowable<List<FendevoCategory>> getSectionCategories(@NonNull FendevoLocale locale, Map<String, String> header);

    //get the sections of the given locale and grade
    Flowable<List<CubeSectionResult>> getSections(@NonNull FendevoLocale locale, @NonNull final GradeFlag gradeFlag, @NonNull Map<String, String> header);

    //get the section from given chapter information
    Flowable<CubeSectionResult> getSection(@NonNull FendevoLocale locale, @NonNull GradeFlag gradeFlag, @NonNull FendevoCategory category, @NonNull Map<String, String> header);

    /**
     * The local cache returns true once its save time is more than seven days old; the remote
     * source always returns false.
     */
    boolean isSectionDataDirty();
}
