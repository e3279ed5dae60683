/*
 * One-shot ticker whose condition holds only while the activity reports no page animation, so
 * onceAction waits for a tick with no animation running.
 */
package com.fenvonia.app.studyroom2.framework.timeticker;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;

/**
 * SRTimeTickerActOnce를 상속하며 Page의 Animation이 구동되지 않았을 때만 호출되는 SRTimeTickerActOnce 클래스 입니다.
 */
public abstract class SRTimeTickerActOnceWithoutPageMotion extends SRTimeTickerActOnce {

    private SRActivity mSRActivity;

    public SRTimeTickerActOnceWithoutPageMotion(SRPage page) {
        super(page);
        mSRActivity = page.mSRActivity;
    }

    @Override
    public boolean isActionCondition() {
        // This is reached only through the parent's action, which removes the ticker and returns
        // first when the activity is null.
        return !mSRActivity.isPageAnimationing();
    }

    @Override
    public abstract void onceAction();
}
