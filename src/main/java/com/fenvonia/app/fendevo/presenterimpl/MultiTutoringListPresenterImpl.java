/*
 * Connects a tutor list screen to two interactors: each request method hands the call to
 * TutorInterActor or TutorLikeInterActor with this presenter as listener, and each success or
 * failure callback turns the result into calls on the view. Progress indicators come in pairs.
 * loadTutoringList shows the up progress, which the first-page callbacks stop.
 * loadNextTutoringListData shows the down progress, which the next-page callbacks stop while also
 * releasing the view's next-page lock. Every callback checks view for null, so results that arrive
 * after onDestroy are dropped. The inherited mContext is also nulled there, so later requests pass
 * a null context.
 */
package com.fenvonia.app.fendevo.presenterimpl;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.model.v2.tutor.TutorMembershipResult;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.model.v2.tutor.TutorVisibilityResult;
import com.fenvonia.app.fendevo.interactor.tutor.TutorInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorLikeInterActor;
import com.fenvonia.app.fendevo.presenter.MultiTutoringListPresenter;
import com.fenvonia.app.fendevo.presenterimpl.common.PresenterImpl;

import java.util.ArrayList;

/**
 * Implements the listener interfaces of both interactors, so results return through the callback
 * methods below.
 */
public class MultiTutoringListPresenterImpl extends PresenterImpl implements TutorInterActor.OnFinishedListener, TutorLikeInterActor.OnFinishedListener, MultiTutoringListPresenter {

    /**
     * Set in the constructor and nulled by onDestroy, which is why every callback tests it before
     * use.
     */
    private MultiTutoringListPresenter.View view;
    private TutorInterActor tutorInterActor;
    private TutorLikeInterActor tutorLikeInterActor;

    /**
     * The context goes into the inherited mContext and is passed to every interactor call; each
     * presenter creates its own interactor instances.
     */
    public MultiTutoringListPresenterImpl(Context context, MultiTutoringListPresenter.View tutoringListView){
        mContext = context;
        view = tutoringListView;
        tutorInterActor = new TutorInterActor();
        tutorLikeInterActor = new TutorLikeInterActor();
    }

    @Override
    public void initViews() {
        // Only the first-page list callbacks call stopUpProgress, so the up progress shown here
        // stays on until a list load finishes.
        if(view != null){
            view.showUpProgress();
            view.setLayout();
        }
    }

    /** 평가 및 결제 관련 정보 데이터 요청 : 회원님의 학습멘토 항목    */
    @Override
    public void requestTutorVisibility(String tutorId) {
        // The reply comes to onTutorVisibilityGetSuccess or onTutorVisibilityGetFailure. The
        // membership request below is separate, and the success of either one redraws the tutor
        // header.
        tutorInterActor.getTutorVisibility(mContext, tutorId, this);
    }

    @Override
    public void requestTutorMembership(String tutorId) {
        tutorInterActor.getTutorMembership(mContext, tutorId, this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /** 멘토 리스트 요청 : 첫 페이지    */
    @Override
    public void loadTutoringList(TutorQueryInput tutorQueryInput) {
        // The request is sent even when view is null; its result is then dropped by the null
        // checks in the callbacks.
        if(view != null){
            view.showUpProgress();
        }
        tutorInterActor.getTutorList(mContext,tutorQueryInput, this);
    }

    /** 멘토 리스트 요청 : 다음 페이지    */
    @Override
    public void loadNextTutoringListData(String nextUrl) {
        if(view != null){
            view.showDownProgress();
        }
        // Both next-page callbacks stop this down progress and call
        // setLockNextTutorLoading(false), so the view's lock is released on success and failure
        // alike.
        tutorInterActor.getTutorNextList(mContext, nextUrl, this);
    }

    @Override
    public void loadTutorsLikeList(ArrayList<String> tutorIds) {
        // Answers arrive in onTutorListGetLikeSuccess. onTutorListGetLikeFailure is empty, so a
        // failed lookup leaves the view unchanged and shows no message.
        tutorLikeInterActor.getTutorLikeList(mContext, tutorIds, this);
    }

    @Override
    public void loadTutoringItem(String tutorId) {
        tutorInterActor.getTutorItem(mContext, tutorId, this);
    }

    @Override
    public void postLikeTutor(String tutorId) {
        // On any failure status other than 409, onTutorPostLikeFailure removes this tutor's like
        // from the view.
        tutorLikeInterActor.postTutorLike(mContext, tutorId, this);
    }

    @Override
    public void deleteLikeTutor(String tutorId) {
        tutorLikeInterActor.deleteTutorLike(mContext, tutorId, this);
    }

    /** 가져온 멘토 리스트 Notify    */
    @Override
    public void onTutorListSuccess(CubeTutorProfileListOutput output, int resultCount) {
        if(view != null){
            view.stopUpProgress();
            // The page goes to the view together with output.nextUrl; loadNextTutoringListData
            // takes a nextUrl to fetch the page after it.
            view.updateTutorData(output.tutorProfileResults, output.nextUrl, resultCount);
        }
    }

    @Override
    public void onTutorListFailure(int httpStatus) {
        if(view != null) {
            // Failure stops the swipe refresh and the up progress that loadTutoringList started.
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.showMessage(httpStatus);
        }
    }

    /** 가져온 다음 페이된 멘토 리스트 Notify    */
    @Override
    public void onTutorNextListSuccess(CubeTutorProfileListOutput output) {
        if(view != null){
            view.stopDownProgress();
            view.addTutorData(output.tutorProfileResults, output.nextUrl);
            // The lock is released only after the page has been handed to the view.
            view.setLockNextTutorLoading(false);
        }
    }

    @Override
    public void onTutorNextListFailure(int httpStatus) {
        if(view != null) {
            // The lock is released on failure too; without this the view would stay locked after
            // an error.
            view.setLockNextTutorLoading(false);
            view.stopDownProgress();
            view.showMessage(httpStatus);
        }
    }

    /** 멘토데이터 업데이트    */
    @Override
    public void onTutorItemSuccess(PublicTutorProfileResult output) {
        if(view != null){
            view.updateTutorItem(output);
        }
    }

    @Override
    public void onTutorItemFailure(int httpStatus) {
        if(view != null) {
            view.showMessage(httpStatus);
        }
    }

    @Override
    public void onTutorIdSuccess(PublicTutorProfileResult output) {

    }

    @Override
    public void onTutorIdFailure(int httpStatus) {
        if(view != null){
            view.showMessage(httpStatus);
        }
    }

    /** 평가 및 결제 관련 Notify    */
    @Override
    public void onTutorVisibilityGetSuccess(TutorVisibilityResult output) {
        // Any visibility other than Visible, including a null value, sets the state to false.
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
            // As with a membership failure, the lock is reset through initTutorLock instead of the
            // header being redrawn.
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
        if(view != null){
            // isInUse goes straight to the view as the payment flag, and the header is then
            // redrawn, the same as after a visibility result.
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
    public void onTutorPostLikeSuccess(TutorLikeResult output) {
        if(view != null){
            view.updateTutorLikeData(output);
        }
    }

    @Override
    public void onTutorPostLikeFailure(String tutorId, int httpStatus) {
        // 409 :   이미 좋아요한 경우
        if(view != null){
            // A 409 is skipped silently. Any other status shows a message and removes this tutor's
            // like from the view.
            if(httpStatus != 409){
                view.showMessage(httpStatus);
                view.removeTutorLike(tutorId);
            }
        }
    }

    @Override
    public void onTutorDeleteLikeSuccess(String tutorId) {
        if(view != null){
            view.removeTutorLike(tutorId);
        }
    }

    @Override
    public void onTutorDeleteLikeFailure(String tutorId, int httpStatus) {
        // 409 :   이미 좋아요 취소한 경우
        if(view != null) {
            // Mirrors the post case: a 409 is silent, and any other status puts the like back
            // through the tutorId overload of updateTutorLikeData.
            if(httpStatus != 409){
                view.showMessage(httpStatus);
                view.updateTutorLikeData(tutorId);
            }
        }
    }

    @Override
    public void onTutorGetLikeSuccess(TutorLikeResult output) {

    }

    @Override
    public void onTutorGetLikeFailure(int httpStatus) {

    }

    @Override
    public void onTutorListGetLikeSuccess(ArrayList<TutorLikeResult> output) {
        if(view != null){
            view.updateTutorsLikeData(output);
        }
    }

    @Override
    public void onTutorListGetLikeFailure(int httpStatus) {

    }

    /** 구글 애널리틱스 리스너 */
    @Override
    public void onGoogleTrackerSetScreenName(String screenName) {

    }

    /** 뷰 소멸 처리    */
    @Override
    public void onDestroy() {
        if(view != null) {
            // Observer and listener are cleared before the references are dropped. A callback
            // still in flight afterwards finds view null and does nothing.
            view.clearObserver();
            view.clearListener();
        }

        view = null;
        mContext = null;
    }

}
