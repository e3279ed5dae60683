package com.fenvonia.app.studyroom2.framework.timeticker;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRPage;

/**
 * SRTimeTickerWhereIAm는 SRPage의 whereIAm을 감지하여 SRObserverManager에 알려주는 TimeTicker 입니다.
 */
public class SRTimeTickerWhereIAm extends SRTimeTicker {
    /**
     * SRPage.whereIAm()메소드로 부터 알려 받는 값이 변할때 마다 그 값은 이 변수에 저장됩니다.
     */
    public static SRPage.WhereIAm WHERE_AM_I = SRPage.WhereIAm.NoWhere;

    /**
     * 전달해온 상수가 새로운 값이면, SRObserverManager에게 알리고 값을 변경해준다.
     * @param where 전달해 주는 값.
     */
    public static void YouAreHere(SRPage.WhereIAm where){
        // Observers are told only on a change, and before the stored value changes.
        if(WHERE_AM_I != where) {
            SRObserverManager.NotifyUIActivateObserver(where);
            WHERE_AM_I = where;
        }
    }

    /**
     * WHERE_AM_I값을 전달합니다.
     * @return 현재 상태값 (SRPage.whereIAM())
     */
    public static SRPage.WhereIAm WhereAreYou(){
        return WHERE_AM_I;
    }

    private SRActivity mSRActivity;

    public SRTimeTickerWhereIAm(SRPage page) {
        super(page, 0);
        mSRActivity = page.mSRActivity;
    }

    @Override
    public void action() {
        // Runs on every manager pass, since the term is 0.
        if(mSRActivity != null && mSRActivity.getTopSRPage() != null)
            YouAreHere(mSRActivity.getTopSRPage().whereIAm());
    }
}
