package com.fenvonia.app.fendevo.presenter;

import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

import java.util.ArrayList;

/**
 * This is the contract for the paged tutor list, including the like state and the current tutor's
 * own payment and visibility state.
 */
public interface MultiTutoringListPresenter extends Presenter {

    /**
     * updateTutorData takes a position, and a negative value places the items at the top of the
     * list.
     */
    interface View {

        /**
         * 레이아웃 설정
         */
        void setLayout();

        /**
         * 상단 프로그램 바 보여주기
         */
        void showUpProgress();

        /**
         * 상단 프로그램 바 멈추기
         */
        void stopUpProgress();

        /**
         * 하단 프로그램 바 보여주기
         */
        void showDownProgress();

        /**
         * 하단 프로그램 바 멈추기
         */
        void stopDownProgress();

        /**
         * 데이터 추가
         * @param items  데이터 목록
         * @param more   더보기 데이터 여부(다음 페이지)
         */
        void addTutorData(ArrayList<PublicTutorProfileResult> items, String more);

        /**
         * 튜터 데이터 업데이트
         * @param items 업데이트 할 데이터 정보
         * @param more  더보기 데이터 여부 (다음 페이지)
         * @param position 포지션 (리스트 형태로 값을 설정한다. 음수 값의 경우 가장 상단이 됨)
         */
        void updateTutorData(ArrayList<PublicTutorProfileResult> items, String more, int position);

        /**
         * 튜터 데이터 업데이트
         * @param result 업데이트 할 데이터 정보
         */
        void updateTutorItem(PublicTutorProfileResult result);

        /**
         * 다음 로딩을 잠그거나 잠금을 해제 합니다.
         *
         * @param lock 로딩 잠금/해제 정보
         */
        void setLockNextTutorLoading(boolean lock);

        /**
         * 스웨이프 새로고침 멈추기
         */
        void stopSwipeRefresh();

        /**
         * Toast 메시지 보여주기
         * @param resId 문자 리소스
         */
        void showMessage(int resId);

        /**
         * 좋아요 업데이트
         * @param result 좋아요 문서
         */
        void updateTutorLikeData(TutorLikeResult result);
        /**
         * This overload identifies the tutor by ID only, with no like document.
         */
        void updateTutorLikeData(String tutorId);

        /**
         * 리스너 지우기
         */
        void clearListener();

        /**
         * 옵저버 지우기
         */
        void clearObserver();

        /**
         * 튜터 업데이트 처리
         * @param tutorId 튜터 고유 ID
         */
        void removeTutorLike(String tutorId);

        /**
         * 튜터 좋아요 목록 업데이트
         * @param likes 좋아요 목록
         */
        void updateTutorsLikeData(ArrayList<TutorLikeResult> likes);

        /**
         * 튜터(본인) 지불 상태 명시
         * @param paid 적용 값
         */
        void updateTutorPaymentData(boolean paid);
        
        /**
         * 튜터(본인) 잠금 상태 명시
         * @param enabled 적용 값
         */
        void updateTutorStateData(boolean enabled);

        /**
         * 튜터 헤더 업데이트
         */
        void updateTutorHeader();

        /**
         * 질문 행위 초기 설정
         */
        void initTutorLock();
}

    /**
     * 데이터를 초기화 합니다.
     */
    @Override
    void initViews();

    /**
     * 서버로 부터 목록을 불러 옵니다.
     *
     * @param query 쿼리 객체
     */
    void loadTutoringList(TutorQueryInput query);

    /**
     * 다음 페이지 데이터를 로딩합니다.
     *
     * @param more 더보기 데이터 값
     */
    void loadNextTutoringListData(String more);

    /**
     * 서버로 부터 아이템을 로딩 합니다.
     * @param replyId 답변 ID
     */
    void loadTutoringItem(String replyId);

    /**
     * 선생님 좋아요 삭제
     *
     * @param replyId 답변 ID
     */
    void deleteLikeTutor(String replyId);

    /**
     * 선생님 좋아요 포스팅
     * @param replyId 답변 ID
     */
    void postLikeTutor(String replyId);

    /**
     * 선생님 좋아요 데이터를 불러 옵니다.
     */
    void loadTutorsLikeList(ArrayList<String> tutorIds);

    /**
     * 튜터 본인의 결제 상태 값을 요청합니다.
     * @param tutorId 사용자 ID
     */
    void requestTutorMembership(String tutorId);

    /**
     * 튜터 본인의 active 상태 값을 요청합니다.
     * @param tutorId 사용자 ID
     */
    void requestTutorVisibility(String tutorId);

    /**
     * Redeclared from Presenter with no change in signature.
     */
    @Override
    void onDestroy();
}
