/*
 * Declares tutor calls: search and lookup, personal information, lesson plans, surveys,
 * visibility, membership, applications, likes and phone counseling requests. Most methods identify
 * a tutor by a String userId or tutorId, and GetTutorId is the only one that takes an int. Only
 * PutTutorVisibility and DeleteTutorLike use the plain AsyncHttpResponseHandler, and the rest use
 * a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;

import java.util.ArrayList;

public interface TutorApiInterface {

    void GetTutors(Context ctx, TutorQueryInput data, JsonHttpResponseHandler handler);

    /**
     * GetTutor and GetTutorId have separate names rather than being overloads, so a String id and
     * an int id always reach different methods by name.
     */
    void GetTutor(Context ctx, String userId, JsonHttpResponseHandler handler);

    void GetTutorId(Context ctx, int tutorId, JsonHttpResponseHandler handler);

    void GetTutorPersonalInfo(Context ctx, String userId, JsonHttpResponseHandler handler);
    
    /**
     * Each Put in this group pairs with a Get for the same section and takes the String userId
     * plus that section's value.
     */
    void PutTutorPersonalInfo(Context ctx, String userId, TutorPersonalInformation data, JsonHttpResponseHandler handler);
    
    void GetTutorLessonPlans(Context ctx, String userId, JsonHttpResponseHandler handler);
    
    void PutTutorLessonPlans(Context ctx, String userId, TutorLessonPlan data, JsonHttpResponseHandler handler);
    
    void PutTutorSurvey(Context ctx, String userId, TutorSurvey data, JsonHttpResponseHandler handler);
    
    void GetTutorSurvey(Context ctx, String userId, JsonHttpResponseHandler handler);
    
    /**
     * Visibility is a CubeEnums.TutorVisibility value rather than a model object. Unlike the other
     * Puts, this one reports through an AsyncHttpResponseHandler.
     */
    void PutTutorVisibility(Context ctx, String userId, CubeEnums.TutorVisibility visibility, AsyncHttpResponseHandler handler);
    
    void GetTutorVisibility(Context ctx, String userId, JsonHttpResponseHandler handler);
    
    void GetTutorMembership(Context ctx, String userId, JsonHttpResponseHandler handler);
    
    /**
     * Takes no userId, so the TutorInput body is the only payload.
     */
    void PostTutorApplication(Context ctx, TutorInput data, JsonHttpResponseHandler handler);
    
    /**
     * Like GetTuteeLikeList, takes a list of String ids in one call.
     */
    void GetTutorLikeList(Context ctx, ArrayList<String> data, JsonHttpResponseHandler handler);
    
    void GetTutorLike(Context ctx, String tutorId, JsonHttpResponseHandler handler);
    
    void DeleteTutorLike(Context ctx, String tutorId, AsyncHttpResponseHandler handler);
    
    void PostTutorLike(Context ctx, String tutorId, JsonHttpResponseHandler handler);
    
    /**
     * Combines a String tutorId with a TutorCounselRequestInput body.
     */
    void PostTutorCounselPhone(Context ctx, String tutorId, TutorCounselRequestInput data, JsonHttpResponseHandler handler);

}
