/*
 * Declares group calls: listing and fetching groups, creating, editing, deleting and joining them,
 * and managing members, invitations, recommendations, recent activity and group questions. Group
 * ids are int everywhere except GetGroupActivityList, which takes a long. Results come back
 * through the handler given last, and only PostGroupInvite and DeleteGroupMember use the plain
 * AsyncHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupRecentActivityQueryInput;
import com.fenvonia.api.api.model.GroupRecommendationQueryInput;
import com.fenvonia.api.api.model.GroupResult;

public interface GroupApiInterface {

    // <공통>
    // Studygroup ---------------------------------------------------------------------

    void GetGroupList(Context context, String query, boolean signedUser, CubeEnums.FendevoLocale locale,
                      CubeEnums.FendevoCategory category, JsonHttpResponseHandler handler);

    // ####스터디그룹
    void GetStudyGroupList(Context context, String query, boolean signedUser, CubeEnums.FendevoLocale locale,
                           CubeEnums.FendevoCategory category, JsonHttpResponseHandler handler);

    /**
     * CreateGroup takes a GroupResult while EditGroupInfo takes a GroupInputModel, so the create
     * and edit bodies are different types.
     */
    void CreateGroup(Context context, GroupResult data,
                     JsonHttpResponseHandler handler);

    void GetGroup(Context context, int id, JsonHttpResponseHandler handler);

    // ####스터디그룹
    void GetStudyGroup(Context context, int id, JsonHttpResponseHandler handler);

    /**
     * Unlike DeleteGroupMember, group deletion answers through a JsonHttpResponseHandler.
     */
    void DeleteGroup(Context context, int id, JsonHttpResponseHandler handler);

    /**
     * The group id goes separately from the GroupInputModel body.
     */
    void EditGroupInfo(Context context, int id, GroupInputModel data, JsonHttpResponseHandler handler);

    void PostGroupJoin(Context context, int id, JsonHttpResponseHandler handler);

    // Membership ---------------------------------------------

    void PostGroupMember(Context context, int group_id, int user_id,
                         JsonHttpResponseHandler handler);

    /**
     * type narrows the member list by CubeEnums.GroupMembership, and query is a String filter.
     */
    void GetGroupMember(Context context, int group_id, String query, CubeEnums.GroupMembership type, JsonHttpResponseHandler handler);

    /**
     * Like PostGroupMembersToDelete, takes an array of user ids so that one call covers several
     * users.
     */
    void PostGroupInvite(Context context, int group_id, int[] user_ids, AsyncHttpResponseHandler handler);

    /**
     * 그룹 멤버 한명의 그룹 관련 정보를 반환한다.
     *
     * @param context
     * @param group_id
     * @param user_id
     * @param handler
     */
    void GetGroupMemberInfo(Context context, int group_id, int user_id, JsonHttpResponseHandler handler);

    /**
     * 목록을 배열로 넣으면, 한번에 삭제됩니다.
     *
     * @param context
     * @param group_id
     * @param user_ids
     * @param handler
     */
    void PostGroupMembersToDelete(Context context, int group_id, int[] user_ids, JsonHttpResponseHandler handler);

    /**
     * Names one user by int id within the given group.
     */
    void DelegateGroupManager(Context context, int group_id, int user_id,
                              JsonHttpResponseHandler handler);

    /**
     * Removes one user per call. For several users at once, PostGroupMembersToDelete takes an
     * array.
     */
    void DeleteGroupMember(Context context, int group_id, int user_id,
                           final AsyncHttpResponseHandler handler);

    /**
     * Both this list query and the activity query take a dedicated input object instead of
     * separate parameters.
     */
    void GetGroupRecommendationList(Context context, GroupRecommendationQueryInput data, JsonHttpResponseHandler handler);

    void GetGroupActivityList(Context context, long id, GroupRecentActivityQueryInput data, JsonHttpResponseHandler handler);

    /**
     * Has the same parameter types as QuestionApiInterface.GetGroupQuestions, so a class
     * implementing both interfaces satisfies both with one method body.
     */
    void GetGroupQuestions(Context context, int group_id, CubeQuestionQuery data, JsonHttpResponseHandler handler);

}
