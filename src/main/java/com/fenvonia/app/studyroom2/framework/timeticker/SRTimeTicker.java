package com.fenvonia.app.studyroom2.framework.timeticker;

import com.fenvonia.app.studyroom2.framework.SRPage;

/**
 * TimeTickerManager로 부터 일정주기마다 동작되는 클래스 입니다.
 * SRPage가 파괴되지 않았는지 여부에 따라서 동작을 결정합니다.
 */
public abstract class SRTimeTicker {
    /**
     * 밀리초단위의 주기
     */
    private final long mTerm;
    /**
     * 이 객체가 사용되는동안 lifecycle을 가지고 동작여부를 결정할 interface
     */
    private SRTimeTickerEnableChecker mEnableChecker;
    /**
     * 마지막으로 동작한 시간
     */
    private long mLastTickTime = 0;
    /**
     * 멈추어있는 상태인가
     */
    private boolean mIsPause = false;
    /**
     * 제거될 예정인가
     */
    private boolean mWillRemove = false;

    public boolean isPause(){
        return mIsPause;
    }

    /**
     * 멈추거나 이어서할 수 있습니다.
     * @param willPause 멈추는지 여부
     */
    public void pause(boolean willPause){
        mIsPause = willPause;
    }

    /**
     * SRTimeTickerEnableChecker를 직접 구현했을 시 사용하는 생성자 입니다.
     * @param enableChecker TimeTicker가 기능할 조건
     * @param secTerm 주기 (초단위)
     */
    public SRTimeTicker(SRTimeTickerEnableChecker enableChecker, int secTerm){
        // Seconds become milliseconds, for example 5 becomes 5000; 0 means it acts on every
        // manager pass.
        mTerm = secTerm*1000;
        mEnableChecker = enableChecker;
    }

    /**
     * SRPage를 넣어서 객체를 생성합니다.
     * @param page 객체가 사용될 page
     * @param secTerm 주기 (초단위)
     */
    public SRTimeTicker(final SRPage page, int secTerm){
        this(new SRTimeTickerEnableChecker() {
            @Override
            public boolean isEnable() {
                // A null page makes the ticker disabled, so the manager drops it.
                return page != null && !page.isDestroyed();
            }
        }, secTerm);
    }

    /**
     * 주기마다 수행될 동작입니다.
     */
    public abstract void action();

    /**
     * TimeTickerManager에서 제거할 여부를 알리는 메소드 입니다.
     */
    public void removeMe(){
        mWillRemove = true;
    }

    /**
     * TimeTickerManager에서 사용되는 조건 메소드 입니다.
     * @return 동작 가능 여부
     */
    protected boolean isEnable(){
        // Once removeMe is called, the manager removes this ticker on its next pass.
        return (mWillRemove)? false: mEnableChecker.isEnable();
    }

    /**
     * TimeTickerManager에서 호출 됩니다.
     * 자신이 일을 해야할 때가 되었는지를 확인하고 action을 호출합니다.
     */
    protected void act(){
        // A paused ticker is kept by the manager but skipped; the first action runs on the first
        // check because mLastTickTime starts at 0.
        if(mIsPause || !mEnableChecker.isEnable()) return;

        long currentTime = System.currentTimeMillis();

        if(currentTime >= mLastTickTime+mTerm){
            // The next run is measured from when this check happened, not from the planned time,
            // so delays add up.
            mLastTickTime = currentTime;
            action();
        }
    }

    /**
     * SRTimeTicker가 작동될 조건을 정의하는 인터페이스입니다.
     */
    public interface SRTimeTickerEnableChecker {
        public boolean isEnable();
    }
}
