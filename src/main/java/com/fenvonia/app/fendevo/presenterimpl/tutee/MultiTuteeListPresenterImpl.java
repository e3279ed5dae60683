/*
 * Drives a tutee list screen through an interface that keeps tutor-style method names. List pages
 * and likes go through TuteeInterActor and TuteeLikeInterActor. The visibility and membership
 * lookups still use TutorInterActor, and they update the same state and header as in the tutor
 * list. Progress works in pairs: the first-page load shows the up progress, which the tutee list
 * callbacks stop, and the next-page load shows the down progress, which its callbacks stop while
 * releasing the view's next-page lock. Every callback checks view for null, and onDestroy nulls it
 * along with mContext.
 */
package com.fenvonia.app.fendevo.presenterimpl.tutee;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;
import com.fenvonia.api.api.model.v2.tutee.TuteeResult;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.app.fendevo.interactor.tutee.TuteeInterActor;
import com.fenvonia.app.fendevo.interactor.tutee.TuteeLikeInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorInterActor;
import com.fenvonia.app.fendevo.presenter.tutee.MultiTuteeListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

import java.util.ArrayList;

/**
 * Listens to three interactors; many tutor callbacks exist only to satisfy
 * TutorInterActor.OnFinishedListener and are left empty.
 */
public class MultiTuteeListPresenterImpl extends PresenterImpl implements  TuteeInterActor.OnFinishedListener, TuteeLikeInterActor.OnFinishedListener, TutorInterActor.OnFinishedListener, MultiTuteeListPresenter {

    /**
     * Set in the constructor and nulled by onDestroy; every callback checks it first.
     */
    private MultiTuteeListPresenter.View view;
    private TuteeInterActor tuteeInterActor;
    /**
     * Used only for the visibility and membership lookups; list and like traffic goes through the
     * tutee interactors.
     */
    private TutorInterActor tutorInterActor;
    private TuteeLikeInterActor tuteeLikeInterActor;

    public MultiTuteeListPresenterImpl(Context context, MultiTuteeListPresenter.View tuteeListView){
        mContext = context;
        view = tuteeListView;
        tuteeInterActor = new TuteeInterActor();
        tutorInterActor = new TutorInterActor();
        tuteeLikeInterActor = new TuteeLikeInterActor();
    }

    @Override
    public void initViews() {
        // The up progress shown here is stopped only by onTuteeListSucess or onTuteeListFailure.
        if(view != null){
            view.showUpProgress();
            view.setLayout();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /** 평가 및 결제 관련 정보 데이터 요청 : 회원님의 학습멘토 항목    */
    @Override
    public void requestTutorVisibility(String tutorId) {
        // The result returns in onTutorVisibilityGetSuccess or onTutorVisibilityGetFailure, so the
        // tutor header logic is shared with the tutor list screen.
        tutorInterActor.getTutorVisibility(mContext, tutorId, this);
    }

    @Override
    public void requestTutorMembership(String tutorId) {
        tutorInterActor.getTutorMembership(mContext, tutorId, this);
    }
    /** 멘티 리스트 요청 : 첫 페이지    */
    @Override
    public void loadTutoringList(TuteeQueryInput tutorQueryInput) {
        // The request below is sent even without a view; its result is then dropped by the
        // callbacks' null checks.
        if(view != null){
            view.showUpProgress();
        }
        // Despite the tutor-style names, this fetches tutees; the result returns in
        // onTuteeListSucess or onTuteeListFailure.
        tuteeInterActor.getTuteeList(mContext, tutorQueryInput, this);
    }

    /** 멘티 리스트 요청 : 다음 페이지    */
    @Override
    public void loadNextTutoringListData(String nextUrl) {
        if(view != null){
            view.showDownProgress();
        }
        // Both next-page callbacks stop the down progress and release the view's next-page lock,
        // whether the page loads or fails.
        tuteeInterActor.getTuteeNextList(mContext, nextUrl, this);
    }


    @Override
    public void loadTutorsLikeList(ArrayList<String> tutorIds){
        // The ids go to the tutee like lookup, with results in onTuteeListGetLikeSuccess.
        // onTuteeListGetLikeFailure is empty, so a failure changes nothing on screen.
        tuteeLikeInterActor.getTuteeLikeList(mContext, tutorIds, this);
    }

    /**
     * This is empty, so the onTutorItem callbacks are never reached through this presenter.
     */
    @Override
    public void loadTutoringItem(String tutoringID) {

    }

    @Override
    public void postLikeTutor(String tutorId) {
        // On any failure other than 409, onTuteePostLikeFailure removes this tutee's like from the
        // view.
        tuteeLikeInterActor.postTuteeLike(mContext, tutorId, this);
    }

    @Override
    public void deleteLikeTutor(String tutorId){
        tuteeLikeInterActor.deleteTuteeLike(mContext, tutorId, this);
    }

    /** 가져온 멘티 리스트 Notify    */
    @Override
    public void onTuteeListSucess(CubeTuteeProfileListOutput output, int resultCount) {
        // 가져온 멘티 리스트 데이터 노티;
        if(view != null) {
            view.stopUpProgress();
            // The page goes to the view with its nextUrl and resultCount; loadNextTutoringListData
            // later takes a nextUrl to fetch the next page.
            view.updateTutorData(output.tuteeProfileResults, output.nextUrl, resultCount);
        }
    }

    @Override
    public void onTuteeListFailure(int httpStatus) {
        if(view != null){
            // Failure stops both the swipe refresh and the up progress.
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.showMessage(httpStatus);
        }
    }

    @Override
    public void onTutorItemSuccess(PublicTutorProfileResult output) {

    }

    @Override
    public void onTutorItemFailure(int httpStatus) {

    }

    /** 가져온 다음 페이된 멘티 리스트 Notify    */
    @Override
    public void onTuteeNextListSuccess(CubeTuteeProfileListOutput output) {
        if(view != null) {
            view.stopDownProgress();
            view.addTutorData(output.tuteeProfileResults, output.nextUrl);
            // The lock is released only after the page has been added to the view.
            view.setLockNextTutorLoading(false);
        }
    }

    @Override
    public void onTuteeNextListFailure(int httpStatus) {
        if(view != null) {
            // The lock is released first, so an error never leaves the view locked.
            view.setLockNextTutorLoading(false);
            view.stopDownProgress();
            view.showMessage(httpStatus);
        }
    }

    @Override
    public void onPostTuteeSuccess(TuteeResult output) {

    }

    @Override
    public void onPostTuteeFailure(int httpStatus) {

    }

    @Override
    public void onTuteeEditSuccess() {

    }

    @Override
    public void onTuteeEditFailure(int httpStatus) {

    }

    @Override
    public void onGetTuteeSucess(PublicTuteeProfileResult output) {

    }

    @Override
    public void onGetTuteeFailure(int httpStatus) {

    }

    /**
     * Tutor list, paging and id callbacks belong to the tutor listener interface. This presenter
     * asks TutorInterActor only for visibility and membership, so they stay empty.
     */
    @Override
    public void onTutorListSuccess(CubeTutorProfileListOutput output, int resultCount) {

    }

    @Override
    public void onTutorListFailure(int httpStatus) {

    }

    @Override
    public void onTutorNextListSuccess(CubeTutorProfileListOutput output) {

    }

    @Override
    public void onTutorNextListFailure(int httpStatus) {

    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult output) {

    }

    @Override
    public void onTutorIdFailure(int httpStatus) {

    }

    /** 평가 및 결제 관련 Notify    */
    @Override
    public void onTutorVisibilityGetSuccess(TutorVisibilityResult output) {
        // Any visibility other than Visible, including a null value, sets the state to false
        // before the header is redrawn.
        if(view != null){
            // 멘토 노출상태 값 조회
            if(output.getVisibility() == CubeEnums.TutorVisibility.Visible){
                view.updateTutorStateData(true);
            }else{
                view.updateTutorStateData(false);
            }
            // 멘토 헤더 업데이트
            view.updateTutorHeader();
        }
    }

    @Override
    public void onTutorVisibilityGetFailure(int httpStatus) {
        if(view != null) {
            view.showMessage(httpStatus);
            // As on a membership failure, the lock is reset instead of the header being redrawn.
            view.initTutorLock();
        }
    }

    @Override
    public void onTutorVisibilityEditSuccess(CubeEnums.TutorVisibility visibility) {

    }

    @Override
    public void onTutorVisibilityEditFailure(int httpStatus) {

    }

    /** 학습멘토 납부여부 조회 */
    @Override
    public void onTutorMembershipSuccess(TutorMembershipResult output) {
        if(view != null) {
            // isInUse becomes the payment flag, and the header is redrawn just as after a
            // visibility result.
            view.updateTutorPaymentData(output.isInUse());
            view.updateTutorHeader();
        }
    }

    @Override
    public void onTutorMembershipFailure(int httpStatus) {
        if(view != null) {
            view.showMessage(httpStatus);
            view.initTutorLock();
        }
    }

    /** 좋아요 처리    */
    @Override
    public void onTuteePostLikeSuccess(TuteeLikeResult output) {
        if(view != null){
            view.updateTuteeLikeData(output);
        }
    }

    @Override
    public void onTuteePostLikeFailure(String tuteeId, int httpStatus) {
        if(view != null){
            // 409 :   이미 좋아요한 경우
            if(httpStatus != 409){
                // Any status other than 409 shows the message and takes this tutee's like back out
                // of the view.
                view.showMessage(httpStatus);
                view.removeTuteeLike(tuteeId);
            }
        }
    }

    @Override
    public void onTuteeDeleteLikeSuccess(String tuteeId) {
        if(view != null){
            view.removeTuteeLike(tuteeId);
        }
    }

    @Override
    public void onTuteeDeleteLikeFailure(String tuteeId, int httpStatus) {
        if(view != null) {
            // 409 :   이미 좋아요 취소한 경우
            if(httpStatus != 409){
                // Mirrors the post case: a 409 is silent, and any other status restores the like
                // through the tuteeId overload of updateTuteeLikeData.
                view.showMessage(httpStatus);
                view.updateTuteeLikeData(tuteeId);
            }
        }
    }

    @Override
    public void onTuteeGetLikeSuccess(TuteeLikeResult output) {

    }

    @Override
    public void onTuteeGetLikeFailure(int httpStatus) {

    }

    @Override
    public void onTuteeListGetLikeSuccess(ArrayList<TuteeLikeResult> output) {
        if(view != null){
            // The like states for the whole list reach the view in one call.
            view.updateTuteesLikeData(output);
        }
    }

    @Override
    public void onTuteeListGetLikeFailure(int httpStatus) {

    }

    /** 구글 애널리틱스 리스너 */
    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    /** 뷰 소멸 처리    */
    @Override
    public void onDestroy() {
        // Observer and listener are cleared while the view is still held; afterwards callbacks
        // find view null.
        if(view != null) {
            view.clearObserver();
            view.clearListener();
        }

        view = null;
        // Requests made after this pass a null context to the interactors.
        mContext = null;
    }

}
