package com.fenvonia.app.fendevo.presenter;

import android.widget.ImageView;

import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

import java.util.ArrayList;

/**
 * This is the contract for a paged question list. Paging is driven by the opaque "more" token that
 * the server returns.
 */
public interface MultiGroupQuestionListPresenter extends Presenter {

    /**
     * Every list method takes the "more" token so that the View can store it and pass it back to
     * loadNextQuestionData.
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
         * 질문 추가
         *
         * @param questions 질문 목록
         * @param more      더보기 데이터 여부 (다음 페이지)
         */
        void addQuestionData(ArrayList<QuestionResult> questions, String more);

        /**
         * 질문 업데이트
         *
         * @param questions 질문 목록
         * @param more      더보기 데이터 여부 (다음 페이지)
         */
        void updateQuestionData(ArrayList<QuestionResult> questions, String more);

        /**
         * 질문 데이터 업데이트
         *
         * @param question 업데이트 할 질문 정보
         */
        void updateQuestionItem(QuestionResult question);

        /**
         * 다음 로딩을 잠그거나 잠금을 해제 합니다.
         *
         * @param lock 로딩 잠금/해제 정보
         */
        void setLockNextQuestionLoading(boolean lock);

        /**
         * 스웨이프 새로고침 멈추기
         */
        void stopSwipeRefresh();

        /**
         * 팝업메뉴 보여주기
         *
         * @param v               팝업메뉴 백그라운드를 위한 객체
         * @param position        포지션
         * @param userId          사용자 ID
         */
        void openPopupMenu(android.view.View v, int position, int userId);

        /**
         * Toast 메시지 보여주기
         *
         * @param resId 문자 리소스
         */
        void showMessage(int resId);

        /**
         * 카메라 실행
         */
        void openCamera();

        /**
         * 분야 질문 페이지 보여주기
         * @param item 분야 정보
         */
        @Deprecated
        void openSectionQuestionList(ChapterDisplayResult item);

        /**
         * 프로필 페이지로 이동
         * @param image  트랜젝션할 이미지
         * @param userId 사용자 ID
         */
        void openProfile(ImageView image, int userId);

        /**
         * 질문 보기 페이지로 이동
         * @param itemId 질문 ID
         */
        void openQuestionView(int itemId);

        /**
         * 폴더 페이지로 열기
         * @param groupId  그룹 ID
         * @param folderId 폴더 ID
         */
        void openFolderListView(int folderId, int groupId);

        /**
         * 질문 아이템 삭제
         */
        void deleteQuestionItem(int position);

        /**
         * 구글 트랙킹 이벤트를 전송합니다.
         *
         * @param category 구글 트랙킹 카테고리
         * @param action   구글 트랙킹 액션
         */
        void sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory category,
                             GoogleAnalyticsFendevoTracker.TrackAction action);

        /**
         * 구글 트랙킹 이벤트를 전송합니다.
         *
         * @param category 구글 트랙킹 카테고리
         * @param action   구글 트랙킹 액션
         */
        void sendGoogleEvent(GoogleAnalyticsFendevoTracker.TrackCategory category,
                             GoogleAnalyticsFendevoTracker.TrackAction action,
                             long value);

        /**
         * 옵저버 지우기
         */
        void clearObserver();

        /**
         * 리스너 지우기
         */
        void clearListener();
    }

    /**
     * 질문 데이터를 초기화 합니다.
     */
    @Override
    void initViews();

    /**
     * 질문 데이터를 불러 옵니다.
     *
     * @param query 질문 데이터 쿼리 객체
     */
    void loadGroupQuestionList(CubeQuestionQuery query);

    /**
     * 다음 페이지 데이터를 로딩합니다.
     *
     * @param more 더보기 데이터 값
     */
    void loadNextQuestionData(String more);

    /**
     * 서버로 부터 질문 아이템을 로딩 합니다.
     *
     * @param questionId 질문 ID
     */
    void loadQuestionItem(int questionId);

    /**
     * 질문 스크랩 처리
     *
     * @param questionId 질문 ID
     */
    void clickScrap(int position, int questionId);

    /**
     * 질문 스크랩 삭제
     *
     * @param questionId 질문 ID
     */
    void deleteScrapQuestion(int questionId);

    /**
     * 질문 알림 설정
     *
     * @param questionId 질문 ID
     */
    void postAlarmQuestion(int questionId);

    /**
     * 질문 알림 취소
     *
     * @param questionId 질문 ID
     */
    void deleteAlarmQuestion(int questionId);

    /**
     * 분야 클릭 처리 (apply에 따라 쿼리값이 달라짐)
     *
     * @param item apply 설정 ChapterDisplayResult
     */
    @Deprecated
    void clickSection(ChapterDisplayResult item);

    /**
     * 카메라 아이콘 클릭 처리
     */
    void clickCamera();

    /**
     * 프로필 클릭 처리
     * @param image
     * @param position
     */
    void clickProfile(ImageView image, int position);

    /**
     * 질문 클릭 처리
     * @param itemId
     */
    void clickQuestion(int itemId);

    /**
     * 팝업 메뉴 클릭 처리
     * @param v
     * @param userId
     */
    void clickMoreMenu(android.view.View v, int position, int userId);

    /**
     * 질문 아이템 삭제
     * @param itemId
     */
    void deleteQuestionItem(int itemId);

    /**
     * Redeclared from Presenter. Together with clearObserver and clearListener on the View, it is
     * the place to release subscriptions when the screen is torn down.
     */
    @Override
    void onDestroy();

    /**
     * Redeclared from Presenter with no change in signature.
     */
    @Override
    void onGoogleTrackerSetScreenName(String screenName);
}
