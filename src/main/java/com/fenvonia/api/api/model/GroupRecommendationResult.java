/*
 * Extends the basic group fields with images, locale, membership and counts, filled from JSON by
 * FromJson. Scope and category stay strings for the inherited getters. Locale and membership, by
 * contrast, are converted to enums while parsing, and an unknown name falls back to None.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRecommendationResult extends GroupAtomicResult {
    public String bannerImage;
    public double gradeHomogeneity;
    public String iconImage;
    public CubeEnums.GroupMembership membership;
    public CubeEnums.FendevoLocale locale;
    public int memberCount;
    public int sameGradeCount;

    /**
     * Sets the inherited fields itself rather than calling GroupAtomicResult.FromJson, so a change
     * to one parser does not reach the other.
     */
    public static GroupRecommendationResult FromJson(JSONObject json) throws JSONException {
        GroupRecommendationResult groupRecommendationResult = new GroupRecommendationResult();

        groupRecommendationResult.id = json.optInt("Id");
        groupRecommendationResult.generateTime = !json.isNull("GenerateTime") ? json.getString("GenerateTime") : null;
        groupRecommendationResult.lastActivityTime = !json.isNull("LastActivityTime") ? json.getString("LastActivityTime") : null;
        groupRecommendationResult.title = JsonUtil.getString(json, "Title");
        try {
            // valueOf throws IllegalArgumentException for a name not in FendevoLocale, and the
            // catch turns that into None, as it does for Membership below.
            groupRecommendationResult.locale = !json.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(json.getString("Locale")) : CubeEnums.FendevoLocale.None;
        } catch (IllegalArgumentException e) {
            groupRecommendationResult.locale = CubeEnums.FendevoLocale.None;
        }
        groupRecommendationResult.bannerImage = JsonUtil.getString(json, "BannerImage");
        groupRecommendationResult.iconImage = JsonUtil.getString(json, "IconImage");
        try {
            groupRecommendationResult.scope = !json.isNull("Scope") ? json.getString("Scope") : CubeEnums.Scope.None.name();
        } catch (IllegalArgumentException ex) {
            groupRecommendationResult.scope = CubeEnums.Scope.None.name();
        }
        try {
            groupRecommendationResult.category = !json.isNull("Category") ? json.getString("Category") : CubeEnums.FendevoCategory.None.name();
        } catch (IllegalArgumentException ex) {
            groupRecommendationResult.category = CubeEnums.FendevoCategory.None.name();
        }
        try {
            groupRecommendationResult.membership = !json.isNull("Membership") ? CubeEnums.GroupMembership.valueOf(json.getString("Membership")) : CubeEnums.GroupMembership.None;
        } catch (IllegalArgumentException ex) {
            groupRecommendationResult.membership = CubeEnums.GroupMembership.None;
        }

        groupRecommendationResult.memberCount = json.optInt("MemberCount");
        groupRecommendationResult.sameGradeCount = json.optInt("SameGradeCount");
        // optDouble gives NaN, not 0, when GradeHomogeneity is missing.
        groupRecommendationResult.gradeHomogeneity = json.optDouble("GradeHomogeneity");

        // An empty icon falls back to the banner, so a group with only a banner still has an icon
        // value.
        if (Text.isEmpty(groupRecommendationResult.iconImage) && Text.isNotEmpty(groupRecommendationResult.bannerImage))
            groupRecommendationResult.iconImage = groupRecommendationResult.bannerImage;

        return groupRecommendationResult;
    }

    /**
     * True only for Manager or Member; a null membership, as on an object not built by FromJson,
     * counts as false.
     */
    public boolean isManagerOrMember() {
        return membership != null && (membership == CubeEnums.GroupMembership.Manager || membership == CubeEnums.GroupMembership.Member);
    }

    @Override
    public String toString() {
        return title;
    }
}
