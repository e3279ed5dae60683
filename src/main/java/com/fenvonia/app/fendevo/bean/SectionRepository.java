/*
 * Keeps the section and chapter tree in shared preferences as one JSON array string and answers
 * lookups from it for the user's locale. updateDataFromServer fetches the array, and saveSections
 * stores the string together with a timestamp. isDataUpdated and isDataExists decide whether that
 * cached copy may be used. Every lookup re-parses the whole stored string. Most lookups also clear
 * the single sections list, and several refill it and return it, so a list returned earlier
 * changes when another lookup runs.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.SectionApiListener;
import com.fenvonia.api.api.model.CubeChapterResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.AppUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Headers;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONArray;
import org.json.JSONException;

@Deprecated
@EBean
public class SectionRepository {

    @RootContext
    Context context;
    @Pref
    DefaultPrefs_ prefs;

    /**
     * Shared result list, cleared and refilled by the loaders and lookups below. Several of them
     * return this very object rather than a copy, while getOneSectionData and getOneChaptersData
     * only clear it.
     */
    ArrayList<CubeSectionResult> sections = new ArrayList<CubeSectionResult>();

    // 현재 캐시 데이터를 사용할 수 있는 상태인지 검사함
    // 구버전 이거나 기간이 넘거나 캐쉬데이터가 없다면 새로 서버로 부터 데이터를 읽어와야 함
    public boolean isDataUpdated() {
        if (Text.isNotEmpty(prefs.Section().get())) {
            Date updateTime = new Date(prefs.App_LastSectionUpdate().get());
            // The age window is 3 * 86,400,000 = 259,200,000 ms, which still fits in an int. A
            // cache saved 2 days ago passes; one saved 4 days ago does not.
            try {
                // 마지막 갱신이 3일 이내인지 확인
                if (updateTime.after(new Date(System.currentTimeMillis() - (3 * (1000 * 60 * 60 * 24))))) {
                    // A cache written under another app version code is refused even when it is
                    // fresh.
                    if (prefs.App_VersionCode().get() == AppUtil.getAppVersionCode(context)) {
                        // This also requires at least one section in the user's locale, and it
                        // leaves those sections in the shared list as a side effect.
                        if (loadCachedSections())
                            return true;
                    }
                }
            } catch (Exception e) {
                // Any exception during the checks is printed and counts as a stale cache.
                e.printStackTrace();
            }
        }
        return false;
    }

    // 기간과 관계없이 캐시 데이터가 있고 앱 버전이 같은지만 판별한다
    public boolean isDataExists() {
        // Same test as isDataUpdated minus the age limit, so an old cache from the current app
        // version is still accepted.
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                if (prefs.App_VersionCode().get() == AppUtil.getAppVersionCode(context)) {
                    if (loadCachedSections())
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true only when the stored array parses and holds at least one section in the
     * matching locale. The list is cleared first, so after a parse error it may still hold the
     * sections read before the failing element.
     */
    private boolean loadCachedSections() {
        CubeEnums.FendevoLocale locale = getCurrentLocale();
        boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(prefs.Section().get());
            sections.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                if (section.locale == locale) {
                    sections.add(section);
                }
            }
        } catch (Exception e) {
            return result;
        }
        result = sections.size() > 0;
        return result;
    }

    /**
     * When the listener is not null, it receives the shared sections list after saveSections has
     * refilled it, so the list holds every section in the response, whatever its locale.
     */
    public void updateDataFromServer(final SectionApiListener listener) {
        CubeEnums.FendevoLocale locale = getCurrentLocale();
        FendevoCubeApi2.getInstance().GetSectionSync(context, locale, null, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Headers headers, JSONArray jsonArray) {
                super.onSuccess(i, headers, jsonArray);
                saveSections(jsonArray);
                if (listener != null)
                    listener.onSuccess(i, sections);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                if (listener != null)
                    listener.onFailure(statusCode, response);
            }
        });
    }

    /**
     * Unlike loadCachedSections, this keeps every element of the response, with no locale filter.
     */
    private void saveSections(JSONArray response) {
        if (sections == null)
            sections = new ArrayList<CubeSectionResult>();
        sections.clear();

        try {
            for (int i = 0; i < response.length(); i++) {
                sections.add(CubeSectionResult.FromJson(response.getJSONObject(i)));
            }

            // Written only after the whole array has parsed, so a JSONException leaves the
            // previous cache and timestamp in place, while the list holds the elements read so
            // far.
            prefs.Section().put(response.toString());
            prefs.App_LastSectionUpdate().put(new Date().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private CubeEnums.FendevoLocale getCurrentLocale() {
        CubeEnums.FendevoLocale locale = SimpleAccountInfo.getInstance(context).getLoginUser().getLocale();
        // A null or None locale from the logged-in user falls back to enUS, so every lookup here
        // filters on some locale.
        if (locale == null || locale == CubeEnums.FendevoLocale.None)
            locale = CubeEnums.FendevoLocale.enUS;
        return locale;
    }

    //Local Section DB 내에서 현재 사용자의 로케일만을 가져오는 함수
    public ArrayList<CubeSectionResult> get(SectionApiListener listener) {
        // Re-reads the cache on each call and returns the shared list holding only sections in the
        // user's locale. Without a cache it returns the list as it stood; a parse error is printed
        // and can leave the list partly filled.
        CubeEnums.FendevoLocale locale;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    if (section.locale == locale) {
                        sections.add(section);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sections;
    }

    /**
     * Parses the cache without touching the shared list. Returns the first section matching both
     * locale and id, or null when nothing matches, the cache is empty or parsing fails.
     */
    public CubeSectionResult getSection(int sectionId) {
        CubeEnums.FendevoLocale locale;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    if (section.locale == locale)
                        if (section.id == sectionId)
                            return section;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scans every section with the matching locale and id and returns the first chapter with
     * chapterId. If a matching section lacks the chapter, the scan goes on to later sections. Null
     * comes back when nothing matches.
     */
    public CubeChapterResult getChapter(int sectionId, int chapterId) {
        CubeEnums.FendevoLocale locale;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    if (section.locale == locale)
                        if (section.id == sectionId)
                            for (CubeChapterResult chapter : section.chapterResults)
                                if (chapter.id == chapterId)
                                    return chapter;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //category에 해당하고 챕터가 있는 섹션 목록을 리턴
    public ArrayList<CubeSectionResult> getGradeWithChapters(CubeEnums.FendevoCategory category) {
        CubeEnums.FendevoLocale locale;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    // A section is kept only when locale and category both match and it has at
                    // least one chapter; a matching section with an empty chapter list is skipped.
                    if (section.locale == locale && section.category == category)
                        if (section.chapterResults.size() != 0)
                            sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns the shared list, so without a cache it still holds whatever the previous lookup
        // left in it.
        return sections;
    }

    @Deprecated
    public ArrayList<CubeSectionResult> getSectionCategory() {
        CubeEnums.FendevoLocale locale;
        CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.Grade1;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    if (section.locale == locale && section.grade == grade)
                        sections.add(section);

                }
                // On success the shared list is returned. Without a cache, or after a parse error,
                // the caller gets a new empty list instead, even though the shared list may
                // already have been cleared.
                return sections;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<CubeSectionResult>();
    }

    //grade가 없으면 Grade1을 기본으로, grade와 해당하는 sectionResult(chapaterresults 보유)를 리턴
    public ArrayList<CubeSectionResult> getSectionCategory(CubeEnums.GradeFlag grade) {
        CubeEnums.FendevoLocale locale;
        // Example: getSectionCategory(null) and getSectionCategory(GradeFlag.None) both give the
        // same result as getSectionCategory(GradeFlag.Grade1).
        if (grade == null || grade.equals(CubeEnums.GradeFlag.None))
            grade = CubeEnums.GradeFlag.Grade1;
        locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    if (section.locale == locale && section.grade == grade)
                        sections.add(section);

                }
                return sections;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<CubeSectionResult>();
    }

    //category 와 grade에 해당하는 섹션을 리턴, 없으면 빈 섹션을 리턴
    public CubeSectionResult getOneSectionData(CubeEnums.FendevoCategory category, CubeEnums.GradeFlag grade) {
        CubeSectionResult section;
        CubeEnums.FendevoLocale locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                // The shared list is emptied here but never refilled by this method.
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    // The first section matching locale, category and grade is returned as parsed;
                    // any later duplicates are never read.
                    if (section.locale == locale && section.category == category && section.grade == grade)
                        return section;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new CubeSectionResult();

    }

    //category와 grade쌍에 부합하는 chapter를 리턴
    public ArrayList<CubeChapterResult> getOneChaptersData(CubeEnums.FendevoCategory category, CubeEnums.GradeFlag grade) {
        CubeEnums.FendevoLocale locale = getCurrentLocale();
        if (Text.isNotEmpty(prefs.Section().get())) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.Section().get());
                // Like getOneSectionData, this clears the shared list without refilling it.
                sections.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CubeSectionResult section = CubeSectionResult.FromJson(jsonArray.getJSONObject(i));
                    // Returns the chapter list object of the first matching section. Changes to it
                    // are not kept, because each call parses the cache afresh. No match, no cache
                    // or a parse error gives a new empty list.
                    if (section.locale == locale && section.category == category && section.grade == grade)
                        return section.chapterResults;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<CubeChapterResult>();

    }
}
