package com.fenvonia.app.fendevo.presenterimpl.common;

import android.content.Context;

/**
 * 기본 Presenter 클래스.
 * 어떠한 PresenterImpl 클래스에서도 필요한 기능들과 내부 변수 정리
 */

public class PresenterImpl {
    /**
     * Set by each subclass constructor and cleared to null in onDestroy.
     */
    protected Context mContext;

    public PresenterImpl(){}
}
