/*
 * Holds a group's id, title, scope, category and last activity time, filled either by Gson through
 * the SerializedName keys or by the deprecated FromJson factory from an org.json object. Scope,
 * category and time stay raw strings and only become CubeEnums values or a Date when a getter is
 * called, so an unknown or malformed value never fails parsing; the getters fall back to None or
 * to the current time instead.
 */
package com.fenvonia.api.api.model.v2.group;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAtomicResult implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("scope")
    private String scope;
    @SerializedName("category")
    private String category;
    @SerializedName("lastActivityTime")
    private String lastActivityTime;

    /**
     * A missing id reads as 0 through optInt; a null or absent scope or category is stored as the
     * name of the None constant, so the getters resolve it back to None.
     */
    @Deprecated
    public static GroupAtomicResult FromJson(JSONObject jsonObject) throws JSONException {
        GroupAtomicResult group = new GroupAtomicResult();
        group.id = jsonObject.optInt("id");
        group.title = JsonUtil.getString(jsonObject, "title");
        group.lastActivityTime = !jsonObject.isNull("lastActivityTime") ? jsonObject.getString("lastActivityTime") : null;
        try {
            group.scope = !jsonObject.isNull("scope") ? jsonObject.getString("scope") : CubeEnums.Scope.None.name();
        }catch (IllegalArgumentException e){
            group.scope = CubeEnums.Scope.None.name();
        }
        try {
            group.category = !jsonObject.isNull("category") ? jsonObject.getString("category") : CubeEnums.FendevoCategory.None.name();
        }catch (IllegalArgumentException e){
            group.category = CubeEnums.FendevoCategory.None.name();
        }
        return group;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unless StringUtil.isNullorEmpty flags the stored string, valueOf resolves it; a name that
     * matches no constant exactly (valueOf is case-sensitive) is swallowed and yields None.
     */
    public CubeEnums.Scope getScope() {
        try
        {
            if (!StringUtil.isNullorEmpty(this.scope))
                return CubeEnums.Scope.valueOf(this.scope);
        }
        catch (Exception ignored){}
        return CubeEnums.Scope.None;
    }

    public CubeEnums.FendevoCategory getCategory() {
        try
        {
            if (!StringUtil.isNullorEmpty(this.category))
                return CubeEnums.FendevoCategory.valueOf(this.category);
        }
        catch (Exception ignored){}
        return CubeEnums.FendevoCategory.None;
    }

    /**
     * An absent value or any parse failure returns a fresh current-time Date, so callers cannot
     * tell a missing time from one equal to now.
     */
    public Date getLastActivityTime() {
        try{
            if(!StringUtil.isNullorEmpty(this.lastActivityTime))
                return Text.parseDate(this.lastActivityTime);
        }catch (Exception ignored){}
        return new Date();
    }
}
