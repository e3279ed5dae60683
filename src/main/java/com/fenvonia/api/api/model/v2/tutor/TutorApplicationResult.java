/*
 * Builds a tutor application from a JSON object whose keys start with a capital letter. Personal
 * details are read directly, while the address, lesson plans and surveys are delegated to
 * Address.FromJson, LessonPlan.FromJson and Survey.FromJson. The three lists start empty and are
 * only appended to, so their getters never return null.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorApplicationResult implements Serializable {
    private String id;
    private String fullname;
    private String phoneNumber;
    private String kakaoTalkId;
    private Address address;
    private String levelOfEducation;
    private String career;
    private String identityImageUrl;
    private ArrayList<String> certificateImagesUrl = new ArrayList<>();
    private ArrayList<LessonPlan> lessonPlans = new ArrayList<>();
    private ArrayList<Survey> surveys = new ArrayList<>();

    public static TutorApplicationResult FromJson(JSONObject jsonObject) throws JSONException {
        TutorApplicationResult data = new TutorApplicationResult();

        // optString turns each missing scalar key into the empty string, so absent details read as
        // "" rather than null.
        data.id = jsonObject.optString("Id");
        data.fullname = jsonObject.optString("Fullname");
        data.phoneNumber = jsonObject.optString("PhoneNumber");
        data.kakaoTalkId = jsonObject.optString("KakaoTalkId");

        // Address is the one required key: if it is missing or not an object, getJSONObject throws
        // and the whole parse fails.
        JSONObject addressJsonObject = jsonObject.getJSONObject("Address");
        data.address = Address.FromJson(addressJsonObject);

        data.levelOfEducation = jsonObject.optString("LevelOfEducation");
        data.career = jsonObject.optString("Career");
        data.identityImageUrl = jsonObject.optString("IdImageUrl");

        // Each list is parsed in its own try block, so a missing or malformed array only prints a
        // stack trace and leaves that list with whatever items were added before the failure,
        // while the other lists still parse.
        try {
            JSONArray certificateImagesUrl = jsonObject.getJSONArray("CertificateImagesUrl");
            for(int index = 0; index < certificateImagesUrl.length(); index++) {
                data.certificateImagesUrl.add(certificateImagesUrl.optString(index));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray lessonPlans = jsonObject.getJSONArray("LessonPlans");
            for(int index = 0; index < lessonPlans.length(); index++) {
                JSONObject lessonPlanJsonObject = lessonPlans.getJSONObject(index);
                // A JSONException thrown inside LessonPlan.FromJson is caught by the same block,
                // so one bad plan stops the remaining plans but not the surveys.
                data.lessonPlans.add(LessonPlan.FromJson(lessonPlanJsonObject));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray surveys = jsonObject.getJSONArray("Survey");
            for(int index = 0; index < surveys.length(); index++) {
                JSONObject surveyJsonObject = surveys.getJSONObject(index);
                data.surveys.add(Survey.FromJson(surveyJsonObject));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public String getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getKakaoTalkId() {
        return kakaoTalkId;
    }

    public Address getAddress() {
        return address;
    }

    public String getLevelOfEducation() {
        return levelOfEducation;
    }

    public String getCareer() {
        return career;
    }

    public String getIdentityImageUrl() {
        return identityImageUrl;
    }

    public ArrayList<String> getCertificateImagesUrl() {
        return certificateImagesUrl;
    }

    public ArrayList<LessonPlan> getLessonPlans() {
        return lessonPlans;
    }

    public ArrayList<Survey> getSurveys() {
        return surveys;
    }
}
