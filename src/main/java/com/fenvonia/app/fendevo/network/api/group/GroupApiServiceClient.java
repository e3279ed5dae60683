/*
 * Retrofit interface for two kinds of group resource. StudyGroup paths return study-group results,
 * while group paths return GroupResult and carry membership, activities, talks, invitations and
 * the cover image. Every list is paged the same way, the first page by parameters and the next by
 * the link the previous page carried, and every call sends the caller's headers.
 */
package com.fenvonia.app.fendevo.network.api.group;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.StudyGroupListOutput;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.group.GroupInviteInput;
import com.fenvonia.app.fendevo.group.GroupShareInput;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Groups and study groups: lists, search, one group, its activities and talks, joining,
 * leaving, invitations and the cover image (v1 host).
 */
public interface GroupApiServiceClient {

    /**
     * Same endpoint as getGroupSearchList, but here the caller supplies the filters as a map.
     */
    @GET("StudyGroup")
    Observable<StudyGroupListOutput> getStudyGroupList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    @GET
    Observable<StudyGroupListOutput> getNextStudyGroupList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    /**
     * Study-group detail, parsed as StudyGroupResult; getGroup reads group/{id} into GroupResult
     * instead.
     */
    @GET("StudyGroup/{id}")
    Observable<StudyGroupResult> getStudyGroup(@HeaderMap Map<String, String> headers, @Path("id") int groupId);

    /**
     * Search by text query, locale and category; a null argument leaves its parameter out.
     */
    @GET("StudyGroup")
    Observable<StudyGroupListOutput> getGroupSearchList(@HeaderMap Map<String, String> headers, @Query("query") String query,
                                                        @Query("locale") CubeEnums.FendevoLocale locale,
                                                        @Query("category") CubeEnums.FendevoCategory category);

    @GET
    Observable<StudyGroupListOutput> getNextGroupSearchList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @GET("group/{id}")
    Observable<GroupResult> getGroup(@HeaderMap Map<String, String> headers, @Path("id") int groupId);

    /**
     * At most limit activities are asked for, and they come back as a bare list with no paging
     * link.
     */
    @GET("group/{id}/activities")
    Observable<ArrayList<GroupActivityResult>> getGroupActivityList(@HeaderMap Map<String, String> headers, @Path("id") int groupId,
                                                                   @Query("limit") int limit);

    /**
     * Multipart PUT: the banner image part carries its own name and file, and each map entry
     * becomes a further part named by its key.
     */
    @Multipart
    @PUT("group/{id}")
    Observable<GroupResult> editGroupCoverImage(@HeaderMap Map<String, String> headers, @Path("id") int groupId,
                                                @Part MultipartBody.Part bannerImage, @PartMap Map<String, RequestBody> fields);

    /**
     * Joining sends one multipart part named Platform with the caller's body; the new membership
     * comes back as CubeGroupMember.
     */
    @Multipart
    @POST("group/{id}/member")
    Observable<CubeGroupMember> joinGroup(@HeaderMap Map<String, String> headers, @Path("id") int groupId, @Part("Platform") RequestBody platform);

    /**
     * The user id fills the memberId path segment; Completable reports only success or failure.
     */
    @DELETE("group/{id}/member/{memberId}")
    Completable unregisterGroup(@HeaderMap Map<String, String> headers, @Path("id") int groupId, @Path("memberId") int userId);

    /**
     * Joins through a share (invitation) and its code; the answer is the group joined.
     */
    @POST("share/{id}")
    Observable<GroupResult> postGroupByShareCode(@HeaderMap Map<String, String> headers, @Path("id") int shareId, @Body GroupShareInput input);

    /**
     * Gson writes the invitation input as the JSON body; only success or failure comes back.
     */
    @POST("group/{id}/invite")
    Completable postGroupInvite(@HeaderMap Map<String, String> headers, @Path("id") int groupId, @Body GroupInviteInput input);

    /**
     * First page of talks; getNextGroupTalkList follows the link for later pages.
     */
    @GET("group/{id}/talks")
    Observable<CubeTalkListOutput> getGroupTalkList(@HeaderMap Map<String, String> headers, @Path("id") int groupId);

    @GET
    Observable<CubeTalkListOutput> getNextGroupTalkList(@HeaderMap Map<String, String> headers, @Url String nextUrl);
}
