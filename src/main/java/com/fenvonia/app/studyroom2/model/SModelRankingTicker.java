/*
 * Keeps the user's ranking state between sessions. The week index, the rank the user last saw and
 * the current score are SmartIntegers seeded from per-user preferences, and change handlers write
 * each new value back. A change of week resets the seen rank to -1, and a score change notifies
 * the registered handlers. needRankChanged compares the current rank with the seen rank, and
 * seeMyRanking records the current rank as seen.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTicker;
import com.fenvonia.app.studyroom2.framework.trigger.SmartInteger;
import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;

public class SModelRankingTicker extends SRTimeTicker {
    public static final int TickMilliSecTerm = 50000;
    private static final int TickSecTerm = 1;
    private static final String PREF_KEY_CACHE_WEEK = "cacheWeekIndex";
    private static final String PREF_KEY_CACHE_RANK_USER_SEE = "cacheRankUserSee";
    private static final String PREF_KEY_CACHE_SCORE = "cacheScore";

    public interface MyRankingScoreChangedHandler {
        void changed(int score);
        SRPage getBasePage();
    }

    private ArrayList<MyRankingScoreChangedHandler> mMyRankChangeScoreHandlers = new ArrayList<MyRankingScoreChangedHandler>();

    /**
     * Duplicate registrations are ignored, so each handler is called at most once per score
     * change.
     */
    public void addMyRankChangeScoreHandlers(MyRankingScoreChangedHandler handler) {
        if (mMyRankChangeScoreHandlers.contains(handler) != true) {
            mMyRankChangeScoreHandlers.add(handler);
        }
    }

    private void procMyRankingScoreChangedHandlers() {
        // Walks from the end so that removing an index doesn't shift handlers still to be visited;
        // handlers whose base page is destroyed are dropped instead of called.
        for (int i = mMyRankChangeScoreHandlers.size() - 1; i >= 0; i--) {
            MyRankingScoreChangedHandler h = mMyRankChangeScoreHandlers.get(i);
            if (h.getBasePage().isDestroyed() == true) {
                mMyRankChangeScoreHandlers.remove(i);
            } else {
                h.changed(mMyCurrentScore.getValue());
            }
        }
    }

    private long _now;

    private SuperModel mModel;
    private long mLastCheckTime = 0;
    private SRPage mPage;
    /**
     * -1 means no rank is known.
     */
    private int mMyRankingCurrent = -1;

    private SmartInteger mCurrentWeek;
    private SmartInteger mMyRankingUserSee;
    private SmartInteger mMyCurrentScore;

    public void seeMyRanking() {
        mMyRankingUserSee.setValue(mMyRankingCurrent);
    }

    /**
     * @return 今ユーザーが見えている最新のランキング、データが存在しない場合は -1
     */
    public int getBeforeRank() {
        return mMyRankingUserSee.getValue();
    }

    public int getCurrentRank() {
        return mMyRankingCurrent;
    }


    public int getCurrentScore() {
        return mMyCurrentScore.getValue();
    }

    public void setCurrentScore(int score) {
        mMyCurrentScore.setValue(score);
    }

    public boolean needRankChanged() {
        // Only a positive current rank is compared. When no rank has been seen yet (negative), the
        // seen rank is set to current + 10 and false is returned, so the next call reports a
        // change. With current rank 5, the seen rank becomes 15, and the next call finds 5 < 15
        // and returns true. Otherwise the method returns true only when the current rank is better
        // (smaller) than the seen one.
        if (mMyRankingCurrent > 0) {
            int beforeRank = getBeforeRank();
            if (beforeRank < 0) {
                int value = mMyRankingCurrent + 10;
                mMyRankingUserSee.setValue(value);
            } else {
                if (mMyRankingCurrent < beforeRank) {
                    return true;
                }
            }
        }
        return false;
    }

    public SModelRankingTicker(final SuperModel model, final SRPage page) {
        super(page, TickSecTerm);
        mModel = model;
        mPage = page;
        mLastCheckTime = SyncTime.currentTimeMillis();
        final PrefsByUser prefs = PrefsByUser.getInstance(model.getServer().getUserId());
        // Each value defaults to -1 when its preference is absent.
        mCurrentWeek = new SmartInteger(prefs.getInt(page.mSRActivity, PREF_KEY_CACHE_WEEK, -1));
        mMyRankingUserSee = new SmartInteger(prefs.getInt(page.mSRActivity, PREF_KEY_CACHE_RANK_USER_SEE, -1));
        mMyCurrentScore = new SmartInteger(prefs.getInt(page.mSRActivity, PREF_KEY_CACHE_SCORE, -1));
        // 自動セービング ハンドラ
        mCurrentWeek.addValueChangeHandler(new SmartValiable.SValueChangedHandler<Integer>() {

            @Override
            public void valueChanged(Integer after, Integer before) {
                if (before != after) {
                    prefs.putInt(page.mSRActivity, PREF_KEY_CACHE_WEEK, after);
                    // Setting the seen rank fires that value's own handler, which stores -1.
                    mMyRankingUserSee.setValue(-1);
                }
            }
        });
        // 自動セービング ハンドラ
        mMyRankingUserSee.addValueChangeHandler(new SmartValiable.SValueChangedHandler<Integer>() {

            @Override
            public void valueChanged(Integer after, Integer before) {
                if (before != after) {
                    prefs.putInt(page.mSRActivity, PREF_KEY_CACHE_RANK_USER_SEE, after);
                }
            }
        });
        // 自動セービング ハンドラ
        mMyCurrentScore.addValueChangeHandler(new SmartValiable.SValueChangedHandler<Integer>() {

            @Override
            public void valueChanged(Integer after, Integer before) {
                if (before != after) {
                    prefs.putInt(page.mSRActivity, PREF_KEY_CACHE_SCORE, after);
                    // Handlers are notified only after the new score is stored.
                    procMyRankingScoreChangedHandlers();
                }
            }
        });
    }

    @Override
    public void action() {
        // Refreshes _now only while the activity has a top page.
        SRPage p = mPage.mSRActivity.getTopSRPage();
        if (p != null) {
            _now = SyncTime.currentTimeMillis();
        }
    }
}
