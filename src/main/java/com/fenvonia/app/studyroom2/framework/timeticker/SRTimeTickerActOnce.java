package com.fenvonia.app.studyroom2.framework.timeticker;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;

/**
 * SRTimeTicker를 상속하며 딱 한번만 호출되는 SRTimeTickerActOnce 클래스 입니다.
 * isActionCondition을 구현하여 호출될 조건을 결정할 수 있습니다.
 */
public abstract class SRTimeTickerActOnce extends SRTimeTicker {

    private SRActivity mSRActivity;

    public SRTimeTickerActOnce(SRPage page) {
        // Term 0, so the condition is checked on every manager pass until it holds.
        super(page, 0);
        mSRActivity = page.mSRActivity;
    }

    @Override
    public void action() {
        if(mSRActivity == null) {
            removeMe();
            return;
        }

        if(isActionCondition()){
            // Removal is flagged before onceAction runs, so it still happens if onceAction throws.
            removeMe();
            onceAction();
        }
    }

    public abstract boolean isActionCondition();
    public abstract void onceAction();
}
