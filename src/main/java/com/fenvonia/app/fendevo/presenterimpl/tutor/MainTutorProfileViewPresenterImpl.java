/*
 * Drives a tutor's public profile page: tab switching, loading the tutor profile and the Bapuller
 * profile, reading and toggling the like, and sending a counsel request. It owns four interactors
 * and is the listener for all of them, so every request passes this and the reply returns to one
 * of the callbacks here. Only the tutor item success, get-like success, Bapuller and counsel
 * callbacks reach the view; the list, membership, visibility, id and like post/delete callbacks
 * are empty. onDestroy clears the view's listeners before dropping it, and each callback checks
 * the view for null.
 */
package com.fenvonia.app.fendevo.presenterimpl.tutor;

import android.content.Context;

import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.app.fendevo.interactor.BapullerInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorCounselInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorLikeInterActor;
import com.fenvonia.app.fendevo.presenter.tutor.MainTutorProfileViewPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

import java.util.ArrayList;

/**
 * MainTutorProfileViewPresenter
 */
public class MainTutorProfileViewPresenterImpl extends PresenterImpl
        implements BapullerInterActor.OnFinishedListener, TutorCounselInterActor.OnFinishedListener, TutorInterActor.OnFinishedListener, TutorLikeInterActor.OnFinishedListener, MainTutorProfileViewPresenter {

    private MainTutorProfileViewPresenter.View tutorProfileView;

    private TutorInterActor tutorInterActor;
    private TutorLikeInterActor tutorLikeInterActor;
    private TutorCounselInterActor tutorCounselInterActor;
    private BapullerInterActor bapullerInterActor;

    /**
     * Each interactor is created per presenter; mContext is inherited from PresenterImpl and
     * passed to every request.
     */
    public MainTutorProfileViewPresenterImpl(Context context, MainTutorProfileViewPresenter.View tutorProfileView) {
        this.mContext = context;
        this.tutorProfileView = tutorProfileView;
        this.tutorInterActor = new TutorInterActor();
        this.tutorLikeInterActor = new TutorLikeInterActor();
        this.tutorCounselInterActor = new TutorCounselInterActor();
        this.bapullerInterActor = new BapullerInterActor();
    }

    @Override
    public void initViews() {
        if(tutorProfileView != null){
            // The page opens on the info tab, and setPageDefault runs before the page setter here
            // and in every tab click, so each switch starts from the same default state.
            tutorProfileView.setLayout();
            tutorProfileView.setPageDefault();
            tutorProfileView.setPageInfo();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void clickInfoTab() {
        if(tutorProfileView != null){
            tutorProfileView.setPageDefault();
            tutorProfileView.setPageInfo();
        }
    }

    @Override
    public void clickQnATab() {
        if(tutorProfileView != null){
            tutorProfileView.setPageDefault();
            tutorProfileView.setPageQnA();
        }
    }

    @Override
    public void clickTalkTab() {
        if(tutorProfileView != null){
            tutorProfileView.setPageDefault();
            tutorProfileView.setPageTalk();
        }
    }

    @Override
    public void requestTutorInfo(String tutorId) {
        this.tutorInterActor.getTutorItem(mContext, tutorId, this);
    }

    @Override
    public void requestBapullerInfo(int userId) {
        this.bapullerInterActor.getBapullerInfo(mContext, userId, this);
    }

    @Override
    public void requestTutorLikeInfo(String tutorId) {
        this.tutorLikeInterActor.getTutorLike(mContext, tutorId, this);
    }

    @Override
    public void requestTutorLike(String tutorId, boolean isLike) {
        // isLike true posts a like and false deletes it; the replies go to onTutorPostLike* or
        // onTutorDeleteLike*, which are empty, so this path does not update the view.
        if(isLike)
            this.tutorLikeInterActor.postTutorLike(mContext, tutorId, this);
        else
            this.tutorLikeInterActor.deleteTutorLike(mContext, tutorId, this);
    }

    @Override
    public void requestCounsel(String tutorLessonPlanId, TutorCounselRequestInput tutorCounselInput) {
        // The lesson plan id and input go to the interactor unchanged; onCounselSuccess or
        // onCounselFailure receives the reply.
        this.tutorCounselInterActor.postCounsel(mContext, tutorLessonPlanId, tutorCounselInput, this);
    }

    @Override
    public void requestSetScrollListener() {
        if(this.tutorProfileView != null){
            this.tutorProfileView.setScrollEventListener();
        }
    }


    @Override
    public void onDestroy() {
        if(this.tutorProfileView != null){
            // clearListener has to run while the view reference is still set, because the next
            // line drops it.
            this.tutorProfileView.clearListener();
        }
        this.tutorProfileView = null;
        this.mContext = null;
    }

    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    @Override
    public void onTutorListSuccess(CubeTutorProfileListOutput output, int count) {

    }

    @Override
    public void onTutorListFailure(int returnCode) {

    }

    @Override
    public void onTutorNextListSuccess(CubeTutorProfileListOutput output) {

    }

    @Override
    public void onTutorNextListFailure(int returnCode) {

    }

    @Override
    public void onTutorItemSuccess(PublicTutorProfileResult output) {
        if(tutorProfileView != null){
            tutorProfileView.setTutorView(output);
        }

    }

    @Override
    public void onTutorItemFailure(int returnCode) {

    }

    @Override
    public void onTutorPostLikeSuccess(TutorLikeResult result) {

    }

    /**
     * Post and delete like failures carry a site URL string besides the return code; neither is
     * used here.
     */
    @Override
    public void onTutorPostLikeFailure(String tutorSiteUrl, int returnCode) {

    }

    @Override
    public void onTutorDeleteLikeSuccess(String likeResult) {

    }

    @Override
    public void onTutorDeleteLikeFailure(String tutorSiteUrl, int returnCode) {

    }

    @Override
    public void onTutorGetLikeSuccess(TutorLikeResult result) {
        // The get-like reply is the only like callback that reaches the view.
        if(tutorProfileView != null) tutorProfileView.setTutorLike(result);
    }


    @Override
    public void onTutorGetLikeFailure(int returnCode) {

    }

    @Override
    public void onTutorListGetLikeSuccess(ArrayList<TutorLikeResult> result) {

    }

    @Override
    public void onTutorListGetLikeFailure(int returnCode) {

    }

    @Override
    public void onBapullerSuccess(BapullerProfileResult bapullerResult) {
        if(tutorProfileView != null) tutorProfileView.setBapullerView(bapullerResult);
    }

    @Override
    public void onBapullerFailure(int returnCode) {
        if(tutorProfileView != null) tutorProfileView.showMessage(returnCode);
    }

    @Override
    public void onTutorMembershipSuccess(TutorMembershipResult output) {

    }

    @Override
    public void onTutorMembershipFailure(int returnCode) {

    }

    @Override
    public void onTutorVisibilityGetSuccess(TutorVisibilityResult output) {

    }

    @Override
    public void onTutorVisibilityGetFailure(int returnCode) {

    }

    @Override
    public void onTutorVisibilityEditSuccess(CubeEnums.TutorVisibility visibility) {

    }

    @Override
    public void onTutorVisibilityEditFailure(int returnCode) {

    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult output) {

    }

    @Override
    public void onTutorIdFailure(int returnCode) {

    }

    @Override
    public void onCounselSuccess(TutorCounselRequestResult output) {
        // On success the view shows a fixed confirmation text and then closeBlackView is called.
        if(tutorProfileView != null){ tutorProfileView.showMessage("선생님께 전화 상담을 요청하였습니다"); tutorProfileView.closeBlackView();}
    }

    @Override
    public void onCounselFailure(int returnCode) {
        // Failure shows the return code, and closeBlackView is not called on this path.
        if(tutorProfileView != null) {tutorProfileView.showMessage(returnCode);}
    }


}
