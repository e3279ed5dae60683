/*
 * Holds the basic fields of a group, parsed by Gson or by FromJson, with scope, category and both
 * times stored as strings. The getters turn those strings into enums and dates on every call. When
 * a value is missing or cannot be converted they return None or the current time, so none of them
 * throws.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAtomicResult implements Serializable {
    @SerializedName("Category")
    public String category;
    @SerializedName("GenerateTime")
    public String generateTime;
    @SerializedName("Id")
    public int id;
    @SerializedName("LastActivityTime")
    public String lastActivityTime;
    @SerializedName("Scope")
    public String scope;
    @SerializedName("Title")
    public String title;

    /**
     * A missing or JSON null GenerateTime or LastActivityTime stays null here and only becomes a
     * date in its getter.
     */
    public static GroupAtomicResult FromJson(JSONObject json) throws JSONException {
        GroupAtomicResult groupAtomicResult = new GroupAtomicResult();
        groupAtomicResult.id = json.optInt("Id");
        groupAtomicResult.title = JsonUtil.getString(json, "Title");
        groupAtomicResult.generateTime = !json.isNull("GenerateTime") ? json.getString("GenerateTime") : null;
        groupAtomicResult.lastActivityTime = !json.isNull("LastActivityTime") ? json.getString("LastActivityTime") : null;
        try {
            // A missing Scope or Category is stored as the name of its None constant, so the
            // getters read it back as None.
            groupAtomicResult.scope = !json.isNull("Scope") ? json.getString("Scope") : CubeEnums.Scope.None.name();
        } catch (IllegalArgumentException ex) {
            groupAtomicResult.scope = CubeEnums.Scope.None.name();
        }
        try {
            groupAtomicResult.category = !json.isNull("Category") ? json.getString("Category") : CubeEnums.FendevoCategory.None.name();
        } catch (IllegalArgumentException ex) {
            groupAtomicResult.category = CubeEnums.FendevoCategory.None.name();
        }

        return groupAtomicResult;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An unmatched scope name makes valueOf throw; the exception is caught and turned into None.
     */
    public CubeEnums.Scope getScope() {
        try {
            if (!StringUtil.isNullorEmpty(scope))
                return CubeEnums.Scope.valueOf(scope);
        } catch (Exception e) {
        }

        return CubeEnums.Scope.None;
    }

    public CubeEnums.FendevoCategory getCategory() {
        try {
            if (!StringUtil.isNullorEmpty(category))
                return CubeEnums.FendevoCategory.valueOf(category);
        } catch (Exception e) {
        }

        return CubeEnums.FendevoCategory.None;
    }

    /**
     * A null, empty or unparsable time returns a new Date for the current moment, and
     * getLastActivityTime follows the same rule.
     */
    public Date getGenerateTime() {
        try {
            if (!StringUtil.isNullorEmpty(generateTime))
                return Text.parseDate(generateTime);
        } catch (Exception e) {
        }

        return new Date();
    }

    public Date getLastActivityTime() {
        try {
            if (!StringUtil.isNullorEmpty(lastActivityTime))
                return Text.parseDate(lastActivityTime);
        } catch (Exception e) {
        }

        return new Date();
    }
}
