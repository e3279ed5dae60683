package com.fenvonia.app.fendevo.presenter;

import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.presenter.common.Presenter;

/**
 * This is the contract for the group screen with its home, question and talk tabs. The View side
 * does the rendering, and the presenter reacts to tab clicks and loads the group info.
 */
public interface GroupViewPresenter extends Presenter {

    /**
     * Implemented by the group screen. Each tab click on the presenter is expected to lead to the
     * matching setPage call.
     */
    interface View {

        /**
         * 레이아웃 설정
         */
        void setLayout();

        /**
         * 기본 프래그먼트 페이지 설정
         */
        void setPageDefault();

        /**
         * 홈 페이지 설정
         */
        void setPageHome();

        /**
         * 질문 페이지 설정
         */
        void setPageQuestion();

        /**
         * 톡 페이지 설정
         */
        void setPageTalk();

        /**
         * 메시지 보여주기
         * @param resId
         */
        void showMessage(int resId);

        /**
         * 그룹 세팅 페이지로 이동
         */
        void openGroupSetting();

        /**
         * 그룹 정보 업데이트
         * @param item
         */
        void updateGroupInfo(GroupResult item);
    }

    /**
     * 탭 홈
     */
    void clickHomeTab();

    /**
     * 탭 질문
     */
    void clickQuestionTab();

    /**
     * 탭 톡
     */
    void clickTalkTab();

    /**
     * 그룹 세팅버튼 클릭
     */
    void clickGroupSetting();

    /**
     * 그룹 정보 불러오기
     */
    void loadGroupInfo(int groupId);

    /**
     * Redeclared from Presenter with no change in signature.
     */
    @Override
    void initViews();

    @Override
    void onDestroy();
}
