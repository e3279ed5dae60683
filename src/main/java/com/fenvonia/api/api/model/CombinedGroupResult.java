/*
 * Wraps a StudyGroupResult together with a list of group recommendations, copying the group's
 * fields into itself so it can be used wherever a StudyGroupResult is expected.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.CubeEnums.GroupMembership;

import java.util.ArrayList;

public class CombinedGroupResult extends StudyGroupResult {

    public ArrayList<GroupRecommendationResult> recommendationResults = new ArrayList<>();

    /**
     * Copies each listed field by assignment, so object-valued fields are shared with groupResult
     * rather than duplicated; a null groupResult throws NullPointerException.
     */
    public CombinedGroupResult(StudyGroupResult groupResult) {
        this.id = groupResult.id;
        this.scope = groupResult.scope;
        this.title = groupResult.title;
        this.category = groupResult.category;
        this.lastActivityTime = groupResult.lastActivityTime;
        this.generateTime = groupResult.generateTime;
        this.userId = groupResult.userId;
        this.description = groupResult.description;
        this.iconImage = groupResult.iconImage;
        this.bannerImage = groupResult.bannerImage;
        this.replyRate = groupResult.replyRate;
        this.memberCount = groupResult.memberCount;
        this.questionCount = groupResult.questionCount;
        this.replyCount = groupResult.replyCount;
        this.unansweredCount = groupResult.unansweredCount;
        this.membership = groupResult.membership;
        this._isCheck = groupResult._isCheck;
    }

    public boolean hasRecommendation() {
        return recommendationResults != null && recommendationResults.size() > 0;
    }

    @Override
    public boolean isManagerOrMember() {
        // A null membership gives false.
        return membership != null && ( getMembership()  == GroupMembership.Manager || getMembership()  == GroupMembership.Member);
    }


    @Override
    public String toString() {
        // Returns the title alone, which can be null.
        return this.title;
    }
}
