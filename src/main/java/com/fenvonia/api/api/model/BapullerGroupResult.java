/*
 * Holds a user's group summary: counts of owned and joined groups and study rooms, plus a list of
 * recent groups. FromJson fills the counts with optInt, so a missing count becomes 0, and appends
 * each RecentGroups entry through StudyGroupResult.FromJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BapullerGroupResult implements ProfileInfoData, Serializable {

    /** 유저 아이디 */
    @SerializedName("UserId")
    public int userId;

    /** 그룹장 그룹수 */
    @SerializedName("OwnedGroupCount")
    public int ownedGroupCount;

    /** 그룹원 그룹수 */
    @SerializedName("JoinedGroupCount")
    public int joinedGroupCount;

    /** 그룹의 방 수 */
    @SerializedName("StudyRoomCount")
    public int studyRoomCount;

    /** 최근그룹 */
    @SerializedName("RecentGroups")
    public ArrayList<StudyGroupResult> studyGroupResults;

    {
        // Allocated per instance so the list is non-null from construction; FromJson adds to it
        // directly, and a missing RecentGroups leaves it empty.
        studyGroupResults = new ArrayList<>();
    }

    public static BapullerGroupResult FromJson(final JSONObject json) throws JSONException {
        final BapullerGroupResult result = new BapullerGroupResult();
        result.userId = json.optInt("UserId");
        result.ownedGroupCount = json.optInt("OwnedGroupCount");
        result.joinedGroupCount = json.optInt("JoinedGroupCount");
        result.studyRoomCount = json.optInt("StudyRoomCount");

        final String node = "RecentGroups";
        if (!json.isNull(node)) {
            final JSONArray array = json.optJSONArray(node);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws JSONException out of FromJson, discarding the groups
                // read so far.
                final JSONObject itemJson = array.getJSONObject(i);
                final StudyGroupResult dto = StudyGroupResult.FromJson(itemJson);
                result.studyGroupResults.add(dto);
            }
        }

        return result;
    }
}
