package com.fenvonia.app.fendevo.presenter.common;

/**
 * 화면 전환 설정
 */
public interface Presenter {

    /**
     * 화면 뷰 설정
     */
    void initViews();

    /**
     * 화면이 파괴되었을 때
     */
    void onDestroy();

    /**
     * 추적 화면 이름 설정
     * @param name 화면 이름
     */
    void onGoogleTrackerSetScreenName(String name);

    /**
     * 화면이 멈출 때
     */
    void onPause();

    /**
     * 화면이 다시 재개될 때
     */
    void onResume();
}
