/*
 * Builds a tutor's public profile from one JSON object, filling both its own tutor fields and the
 * user fields inherited from UserAtomicResult2. Lesson plans and the address are delegated to
 * LessonPlan.FromJson and Address.FromJson. Locale and state fall back to default enum names.
 * tutorLike is never read from JSON; the caller sets it afterwards through setTutorLike.
 */
package com.fenvonia.api.api.model.v2.tutor;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicTutorProfileResult extends UserAtomicResult2 {
    @SerializedName("tutorId")
    private String tutorId;
    @SerializedName("levelOfEducation")
    private String levelOfEducation;
    @SerializedName("career")
    private String career;
    @SerializedName("lessonPlans")
    private ArrayList<LessonPlan> lessonPlans;
    @SerializedName("kakaoTalkId")
    private String kakaoTalkId;
    @SerializedName("address")
    private Address address;

    /**
     * Not filled by FromJson, so it is false until setTutorLike is called.
     */
    private boolean tutorLike;

    /**
     * A JSONException from lessonPlans, for example a plan that is not an object, propagates
     * before the address and user fields are read, so the caller gets no profile at all.
     */
    public static PublicTutorProfileResult FromJson(JSONObject j) throws JSONException {
        PublicTutorProfileResult tutorProfileResult = new PublicTutorProfileResult();

        // optString gives the empty string for a missing tutorId, which hasTutorID then reports as
        // false.
        tutorProfileResult.tutorId = j.optString("tutorId");
        tutorProfileResult.levelOfEducation = j.isNull("levelOfEducation") ? "" : j.optString("levelOfEducation");
        tutorProfileResult.career = j.optString("career");

        /* Lesson Plans */
        if(!j.isNull("lessonPlans")) {
            JSONArray lessonPlanArray = j.getJSONArray("lessonPlans");
            ArrayList<LessonPlan> lessonPlans = new ArrayList<>();

            for (int index = 0; index < lessonPlanArray.length(); index++) {
                JSONObject lessonPlanJson = lessonPlanArray.getJSONObject(index);
                lessonPlans.add(LessonPlan.FromJson(lessonPlanJson));
            }
            // Assigned only when the key is present, so lessonPlans is null for a missing or null
            // key and an empty list for []; hasLessonPlans treats both as having none.
            tutorProfileResult.lessonPlans = lessonPlans;
        }

        tutorProfileResult.kakaoTalkId = j.optString("kakaoTalkId");
        tutorProfileResult.address = !j.isNull("address") ? Address.FromJson(j.getJSONObject("address")) : new Address();

        tutorProfileResult.displayName = JsonUtil.getString(j, "displayName");
        tutorProfileResult.faceImage = JsonUtil.getString(j, "faceImage", "");
        tutorProfileResult.faceImageSmall = JsonUtil.getString(j, "faceImageSmall", "");
        tutorProfileResult.id = j.optInt("id");

        try {
            // A missing or null locale, or one getString cannot read, becomes the enUS constant
            // name; any present string is kept without checking that it names a constant.
            tutorProfileResult.locale = j.isNull("locale") ? CubeEnums.FendevoLocale.enUS.name() :
                    j.getString("locale");
        } catch(Exception e) {
            tutorProfileResult.locale = CubeEnums.FendevoLocale.enUS.name();
        }

        tutorProfileResult.nickname = JsonUtil.getString(j, "nickname", "");
        tutorProfileResult.username = JsonUtil.getString(j, "username", "");

        try {
            tutorProfileResult.state = j.isNull("state") ? CubeEnums.UserState.Normal.name() :
                    j.getString("state");
        } catch(Exception e) {
            tutorProfileResult.state = CubeEnums.UserState.Normal.name();
        }

        tutorProfileResult.questionCount = j.optInt("questionCount");
        tutorProfileResult.replyCount = j.optInt("replyCount");

        return tutorProfileResult;
    }

    public String getLevelOfEducation() {
        return levelOfEducation;
    }

    public String getCareer() {
        return career;
    }

    public ArrayList<LessonPlan> getLessonPlans() {
        return lessonPlans;
    }

    public String getTutorId() {
        return tutorId;
    }

    public String getKakaoTalkId() {
        return kakaoTalkId;
    }

    public Address getAddress() {
        return address;
    }

    public boolean hasTutorID() {
        // Whitespace-only ids count as absent, so "  " gives false because trim leaves an empty
        // string.
        return this.tutorId != null && !TextUtils.isEmpty(this.tutorId.trim());
    }

    public boolean isTutorLike() {
        return tutorLike;
    }

    public void setTutorLike(boolean tutorLike) {
        this.tutorLike = tutorLike;
    }

    public boolean hasLessonPlans() {
        return !(this.lessonPlans == null || this.lessonPlans.isEmpty());
    }
}
