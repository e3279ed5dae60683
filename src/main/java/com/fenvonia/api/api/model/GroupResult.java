/*
 * Models a group as the API returns it, adding notice, images, permissions, membership, owner,
 * statistics and recent members to the fields inherited from GroupAtomicResult. Gson fills it
 * through the SerializedName keys, or the deprecated FromJson reads an org.json object. FromJson
 * also sets inherited fields such as id, title, scope and category, and hands nested objects to
 * UserAtomicResult and GroupStatResult. basicPermission and lastUpdate stay raw strings until
 * their getters turn them into an EnumSet or a Date, each with a fallback value instead of an
 * error.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;

import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupResult extends GroupAtomicResult {

    @SerializedName("Notice")
    public String notice;

    @SerializedName("NoticeUpdatedTime")
    public Date noticeUpdatedTime;

    @SerializedName("Location")
    public String location;

    @SerializedName("BannerImage")
    public String bannerImage;

    @SerializedName("BasicPermission")
    public String basicPermission;

    @SerializedName("GroupStat")
    public GroupStatResult groupStat;

    @SerializedName("LastUpdate")
    public String lastUpdate;

    @SerializedName("Locale")
    public CubeEnums.FendevoLocale locale;

    @SerializedName("Membership")
    public CubeEnums.GroupMembership membership;

    @SerializedName("User")
    public UserAtomicResult user;

    @SerializedName("UserId")
    public int userId;

    @SerializedName("Description")
    public String description;

    @SerializedName("IconImage")
    public String iconImage;

    /**
     * Unlike its neighbours this field carries no SerializedName; FromJson fills it from the
     * MaxUserQuota key.
     */
    @Deprecated
    public int maxUserQuota;

    @SerializedName("Visible")
    public boolean visible;

    /**
     * Starts empty, so a group parsed without RecentMembers reports no members.
     */
    @SerializedName("RecentMembers")
    public ArrayList<UserAtomicResult> recentMembers = new ArrayList<UserAtomicResult>();

    @Deprecated
    public static GroupResult FromJson(JSONObject json) throws JSONException{
        GroupResult obj = new GroupResult();

        obj.id = json.optInt("Id");
        obj.generateTime = json.isNull("GenerateTime") ? null : json.getString("GenerateTime");
        obj.lastActivityTime = json.isNull("LastActivityTime") ? null : json.getString("LastActivityTime");
        // Unlike lastUpdate, an absent or JSON-null NoticeUpdatedTime is replaced by the current
        // time rather than left null.
        obj.noticeUpdatedTime = json.isNull("NoticeUpdatedTime") ? new Date() : Text.parseDate(json.getString("NoticeUpdatedTime"));
        obj.location = JsonUtil.getString(json, "Location");
        obj.title = JsonUtil.getString(json, "Title");
        obj.visible = json.optBoolean("Visible");
        obj.description = JsonUtil.getString(json, "Description");
        // An unknown locale name makes valueOf throw IllegalArgumentException. It is caught here,
        // so the group falls back to None instead of failing the parse.
        try {
            obj.locale = json.isNull("Locale") ? CubeEnums.FendevoLocale.None : CubeEnums.FendevoLocale.valueOf(json.getString("Locale"));
        }catch (IllegalArgumentException e){
            obj.locale = CubeEnums.FendevoLocale.None ;
        }
        obj.lastUpdate = json.isNull("LastUpdate") ? null : json.getString("LastUpdate");
        obj.notice = JsonUtil.getString(json, "Notice");
        obj.bannerImage = JsonUtil.getString(json, "BannerImage");
        obj.iconImage = JsonUtil.getString(json, "IconImage");
        obj.userId = json.optInt("UserId");
        obj.maxUserQuota = json.optInt("MaxUserQuota");
        if(!json.isNull("BasicPermission")){
            obj.basicPermission = json.getString("BasicPermission");
        }

        // Each element must be a JSON object or getJSONObject throws; when the key is absent or
        // null, the initial empty list is kept.
        if(!json.isNull("RecentMembers")){
            JSONArray recentMembers = json.getJSONArray("RecentMembers");
            int recentMemberLength = recentMembers.length();
            obj.recentMembers = new ArrayList<>();

            if (recentMemberLength > 0) {
                for (int i = 0; i < recentMemberLength; i++) {
                    obj.recentMembers.add(UserAtomicResult.FromJson(recentMembers.getJSONObject(i)));
                }
            }
        }

        try{
            // Scope and category are stored as plain names, and a missing value becomes the name
            // of the None constant rather than null.
            obj.scope = json.isNull("Scope") ? CubeEnums.Scope.None.name() : json.getString("Scope");
        }catch (IllegalArgumentException e){
            obj.scope = CubeEnums.Scope.None.name();
        }

        try{
            obj.category = json.isNull("Category") ? CubeEnums.FendevoCategory.None.name() : json.getString("Category");
        }catch (IllegalArgumentException e){
            obj.category = CubeEnums.FendevoCategory.None.name();
        }

        if(!json.isNull("User")) {
            obj.user = UserAtomicResult.FromJson(json.getJSONObject("User"));
        }

        // As with locale, a missing or unknown membership becomes None, which isManager and
        // isManagerOrMember treat as neither role.
        try{
            obj.membership = json.isNull("Membership") ? CubeEnums.GroupMembership.None : CubeEnums.GroupMembership.valueOf(json.getString("Membership"));
        }catch (IllegalArgumentException e){
            obj.membership = CubeEnums.GroupMembership.None ;
        }

        if(!json.isNull("GroupStat")) {
            obj.groupStat = GroupStatResult.FromJson(json.getJSONObject("GroupStat"));
        }

        // Runs only after both image fields are read. When Text reports no icon but a banner, the
        // banner is reused, so getIconImage may return the banner path.
        if(Text.isEmpty(obj.iconImage) && Text.isNotEmpty(obj.bannerImage)) {
            obj.iconImage = obj.bannerImage;
        }

        return obj;
    }

    public boolean isManager(){
        return membership != null && membership == CubeEnums.GroupMembership.Manager;
    }

    public boolean isManagerOrMember(){
        // True for Manager or Member; any other membership, or null when Gson met no Membership
        // key, gives false.
        return membership != null && (membership == CubeEnums.GroupMembership.Manager || membership == CubeEnums.GroupMembership.Member);
    }

    @Override
    public String toString() {
        // Returns the inherited title, so the result is null when no title was parsed.
        return title;
    }

    public boolean hasBannerImage() {
        return !StringUtil.isNullorEmpty(bannerImage);
    }

    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * Builds a fresh set on each call, so changing the returned set never changes basicPermission.
     * Names must be separated by a comma and one space: "A, B" yields constants A and B, while
     * "A,B" is read as one unknown name. Any unknown name throws, and the catch then returns an
     * empty set, discarding names already parsed.
     */
    public EnumSet<CubeEnums.GroupPermission> getBasicPermission() {
        EnumSet<CubeEnums.GroupPermission> basicPermissionSet;

        try {
            if (!StringUtil.isNullorEmpty(basicPermission)) {
                String[] basicPermissionArray = basicPermission.split(", ");
                basicPermissionSet = EnumSet.noneOf(CubeEnums.GroupPermission.class);
                for (String p : basicPermissionArray) {
                    basicPermissionSet.add(CubeEnums.GroupPermission.valueOf(p));
                }
                return basicPermissionSet;
            }
        } catch (Exception e) {
        }

        return EnumSet.noneOf(CubeEnums.GroupPermission.class);
    }

    public GroupStatResult getGroupStat() {
        return groupStat;
    }

    /**
     * A missing or unparsable lastUpdate gives the current time, so callers cannot tell a real
     * stamp from the fallback.
     */
    public Date getLastUpdate() {
        try {
            if (!StringUtil.isNullorEmpty(lastUpdate)) {
                return Text.parseDate(lastUpdate);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

    public CubeEnums.FendevoLocale getLocale() {
        return locale;
    }

    public CubeEnums.GroupMembership getMembership() {
        return membership;
    }

    public UserAtomicResult getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasDescription() {
        return !StringUtil.isNullorEmpty(description);
    }

    public String getDescription() {
        return description;
    }

    public String getIconImage() {
        return iconImage;
    }

    public int getMaxUserQuota() {
        return maxUserQuota;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getNotice() {
        return notice;
    }

    public Date getNoticeUpdatedTime() {
        return noticeUpdatedTime;
    }

    public boolean hasRecentMembers() {
        return recentMembers != null && !recentMembers.isEmpty();
    }

    public ArrayList<UserAtomicResult> getRecentMembers() {
        return recentMembers;
    }

    public String getLocation() {
        return location;
    }

}
