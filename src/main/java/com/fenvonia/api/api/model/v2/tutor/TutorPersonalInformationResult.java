/*
 * Builds a read-only tutor profile from a JSON object through the static FromJson factory, which
 * is the only method that assigns the fields; callers get getters and no setters. Missing or
 * JSON-null text fields become empty strings, while address and idImageUrl stay null. The
 * certificate URL list is created with the object, so it exists even when empty.
 */
package com.fenvonia.api.api.model.v2.tutor;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorPersonalInformationResult implements Serializable{

    private long id;
    private String fullname;
    private String phoneNumber;
    private String kakaoTalkId;
    private Address address;
    private String levelOfEducation;
    private String career;
    private String idImageUrl;
    private ArrayList<String> certificateImagesUrl = new ArrayList<>();

    public static TutorPersonalInformationResult FromJson(JSONObject jsonParams) throws JSONException {

        TutorPersonalInformationResult result = new TutorPersonalInformationResult();
        // optLong yields 0 when id is absent or cannot be read as a number.
        result.id = jsonParams.optLong("id");
        // isNull is true both for an absent key and for an explicit JSON null, so either case maps
        // to an empty string.
        result.fullname = jsonParams.isNull("fullname") ? "" : jsonParams.getString("fullname");
        result.phoneNumber = jsonParams.isNull("phoneNumber") ? "" : jsonParams.getString("phoneNumber");
        result.kakaoTalkId = jsonParams.isNull("kakaoTalkId") ? "" : jsonParams.getString("kakaoTalkId");
        if(!jsonParams.isNull("address"))
            result.address = Address.FromJson(jsonParams.getJSONObject("address"));
        result.levelOfEducation = jsonParams.isNull("levelOfEducation") ? "" : jsonParams.getString("levelOfEducation");
        result.career = jsonParams.isNull("career") ? "" : jsonParams.getString("career");
        // Unlike the text fields above, a missing idImageUrl leaves the field null rather than
        // empty.
        if(!jsonParams.isNull("idImageUrl"))
            result.idImageUrl = jsonParams.getString("idImageUrl");

        // A missing or non-array certificateImagesUrl makes getJSONArray throw. The exception is
        // only printed, so the list stays empty and the rest of the result is still returned.
        try {

            JSONArray certificateImagesUrl = jsonParams.getJSONArray("certificateImagesUrl");

            for (int i = 0; i < certificateImagesUrl.length(); i++) {
                result.certificateImagesUrl.add(certificateImagesUrl.optString(i));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public long getId() {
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

    public String getIdImageurl() {
        return idImageUrl;
    }

    public ArrayList<String> getCertificateImagesUrl() {
        return certificateImagesUrl;
    }
}
