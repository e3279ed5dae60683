package com.fenvonia.app.fendevo.presenter;

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

import java.util.ArrayList;

/**
 * This is the contract for a user's paged reply list, including the reply statistics header.
 */
public interface MultiProfileReplyListPresenter extends Presenter {

    /**
     * addReplyData appends a page, updateReplyData replaces the list, and "more" is the token for
     * the next page.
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
         * 답변 추가
         * @param items  답변 목록
         * @param more   더보기 데이터 여부(다음 페이지)
         */
        void addReplyData(ArrayList<CubeReply> items, String more);

        /**
         * 답변 데이터 업데이트
         *
         * @param items 업데이트 할 답변 정보
         * @param more  더보기 데이터 여부 (다음 페이지)
         */
        void updateReplyData(ArrayList<CubeReply> items, String more);

        /**
         * 답변 데이터 업데이트
         * @param cubeReply 업데이트 할 답변 정보
         */
        void updateReplyItem(CubeReply cubeReply);

        /**
         * 다음 로딩을 잠그거나 잠금을 해제 합니다.
         *
         * @param lock 로딩 잠금/해제 정보
         */
        void setLockNextReplyLoading(boolean lock);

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
         * 질문 보기 페이지로 이동
         * @param replyId      답변 ID
         */
        void openQuestionView(int replyId, int questionId);

        /**
         * 리스너 지우기
         */
        void clearListener();

        /**
         * 옵저버 지우기
         */
        void clearObserver();

        /**
         * 답변 아이템 삭제
         * @param position
         */
        void deleteReplyItem(int position);

        /**
         * 답변 통계 적용 하기
         * @param result
         */
        void updateReplyStat(BapullerReplyResult result);
    }

    /**
     * 데이터를 초기화 합니다.
     */
    @Override
    void initViews();

    /**
     * 서버로 부터 답변 목록을 불러 옵니다.
     *
     * @param query 답변 데이터 쿼리 객체
     */
    void loadReplyList(CubeReplyQuery query);

    /**
     * 다음 페이지 데이터를 로딩합니다.
     *
     * @param more 더보기 데이터 값
     */
    void loadNextReplyData(String more);

    /**
     * 서버로 부터 답변 아이템을 로딩 합니다.
     * @param position 답변 ID
     */
    void loadReplyItem(int position);

    /**
     * 서버로 부터 답변 통계 정보를 로딩합니다.
     * @param userId 사용자 ID
     */
    void loadReplyStat(int userId);

    /**
     * 클릭 답변
     * @param position 포지션
     */
    void clickReply(int position, int questionId);

    /**
     * 답변 데이터 삭제
     * @param position 포지션
     */
    void deleteReplyItem(int position);

    /**
     * 구글 트래킹 설정
     */
    @Override
    void onGoogleTrackerSetScreenName(String screenName);

    /**
     * Redeclared from Presenter. Its implementations are expected to clear the View's listeners
     * and observers.
     */
    @Override
    void onDestroy();
}
