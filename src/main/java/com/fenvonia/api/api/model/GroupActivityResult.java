/*
 * Describes one activity in a group, parsed either by Gson through the SerializedName fields or by
 * the deprecated FromJson. The time and the activity kind are kept as strings and converted on
 * each getter call, with fallbacks instead of exceptions. For ModelInterface, image and text
 * presence come from the thumbnail URL and the text.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivityResult implements Serializable, ModelInterface {
    @SerializedName("Activity")
    public String activity;
    @SerializedName("ActivityTime")
    public String activityTime;
    @SerializedName("Id")
    public int id;
    @SerializedName("ParentId")
    public long parentId;
    @SerializedName("Text")
    public String text;
    @SerializedName("ThumbnailUrl")
    public String thumbnailUrl;
    @SerializedName("User")
    public UserAtomicResult user;
    @SerializedName("UserId")
    public int userId;

    @Deprecated
    public static GroupActivityResult FromJson(JSONObject json) throws JSONException {
        GroupActivityResult activityResult = new GroupActivityResult();

        // The time string is stored unparsed, and getActivityTime does the parsing.
        activityResult.activityTime = !json.isNull("ActivityTime") ? json.getString("ActivityTime") : null;

        activityResult.id = json.optInt("Id");
        activityResult.userId = json.optInt("UserId");
        // parentId is a long, unlike id and userId, so it is read with optLong; a missing key
        // gives 0.
        activityResult.parentId = json.optLong("ParentId");
        activityResult.text = JsonUtil.getString(json, "Text");
        activityResult.thumbnailUrl = JsonUtil.getString(json, "ThumbnailUrl");
        // optJSONObject returns null when User is missing or is not an object, and that null is
        // passed on to UserAtomicResult.FromJson.
        activityResult.user = UserAtomicResult.FromJson(json.optJSONObject("User"));

        try {
            activityResult.activity = !json.isNull("Activity") ? json.getString("Activity") : CubeEnums.Stuff.None.name();
        } catch (Exception e) {
            activityResult.activity = CubeEnums.Stuff.None.name();
        }

        return activityResult;
    }

    /**
     * A missing, empty or unparsable time returns the current time, so callers cannot tell it
     * apart from an activity that has just happened.
     */
    public Date getActivityTime() {
        try {
            if (!StringUtil.isNullorEmpty(activityTime))
                return Text.parseDate(activityTime);
        } catch (Exception e) {
        }

        return new Date();
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * An unknown or empty activity name maps to Stuff.None, the same value FromJson writes when
     * Activity is missing.
     */
    public CubeEnums.Stuff getActivity() {
        try {
            if (!StringUtil.isNullorEmpty(activity))
                return CubeEnums.Stuff.valueOf(activity);
        } catch (Exception e) {
        }

        return CubeEnums.Stuff.None;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    /**
     * Only a non-empty thumbnail URL counts as an image, so an empty string gives false.
     */
    @Override
    public boolean hasImage() {
        return !StringUtil.isNullorEmpty(thumbnailUrl);
    }

    @Nullable
    @Override
    public String getImage() {
        return thumbnailUrl;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(text);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {

    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public UserAtomicResult getUser() {
        return user;
    }

    public long getParentId() {
        return parentId;
    }
}
