/*
 * Central access point for the learning back end: it holds the networking layer and the
 * per-feature server objects, and it tracks start-up progress in static fields. The constructor
 * sets up only the objects that need no user. initServers first makes sure a session exists, and
 * then init builds the per-user database and the remaining objects. Four of these objects
 * (materials, user data, billing, trial) report an InitResult, and checkReady turns those results
 * into a ready rate and a success or fail call on the handler.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.content.Context;

import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.Networking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnServer {
    /**
     * Floor returned by GetReadyRate, so reported progress never reads as zero.
     */
    private static final float MinReadyRate = 0.1f;

    public static final String DefaultProgramId = "9f863fd2552449399c692a19ce217d17";

    /**
     * These are static so that IsInitFail and GetReadyRate work without an instance; the
     * constructor resets ReadyRate, and initServers resets IsInitFailValue.
     */
    private static boolean IsInitFailValue = false;
    private static float ReadyRate = 0;

    public final boolean IsRelease;

    public Networking mNetworking;
    public LearnServerReadyUserData mUserData;
    public LearnServerReadyMaterials mMaterials;
    public LearnServerReadyStudyTimeLog mStudyTimeLog;
    public LearnServerOrder mOrderServer;
    public LearnServerReadyBilling mBilling;
    public LearnServerReadyTrial mTrial;
    public LearnServerReview mReview;
    public LearnServerWrongAnswerNoteV2 mWANV2;
    public LearnServerFlat mFlat;
    public final LearnServerFendevoUser mFendevoUser;
    public final LearnServerRanking mRanking;

    protected ClientKeyValueData mKVDB;
    protected TempKeyValueDataCache mTempKVDB;
    private boolean mRefreshData;
    private Context mContext;
    private ZInitHandler mInitHandler = null;

    public String getUserId() {
        return mNetworking.getUserId();
    }

    /**
     * Returns 0 when the user id does not parse as a decimal long, for example "abc".
     */
    public long getUserIdLong() {
        long rv = 0;
        try {
            rv = Long.parseLong(getUserId());
        } catch (NumberFormatException e) {
            rv = 0;
        }

        return rv;
    }

    public String getUserNickname() {
        return mNetworking.getUserNickname();
    }

    public boolean isSubscriptionActivated() {
        return mNetworking.isSubScriptionActivated();
    }

    public boolean isSubscriptionNull() {
        return mNetworking.isSubscriptionNull();
    }

    public boolean hasNoTrialData() {
        return mTrial.hasNoData();
    }

    /**
     * Builds the base URL followed by "/flat/users/<user id>/learning/programs/" and
     * DefaultProgramId; for user 42 the middle part is "/flat/users/42". LearnServerFlat appends
     * its own paths to this URL.
     */
    public String getFlatServerUrl() {
        String from = mNetworking.UrlLearnStorageApi;
        from += "/flat/users/" + getUserId();
        from += "/learning/programs/" + DefaultProgramId;
        return from;
    }

    public String getFAQUrl() {
        return mNetworking.UrlLearnFAQApi;
    }

    public String getReviewGetUrl() {
        return mNetworking.UrlLearnReviewGetApi;
    }

    public String getReviewPostUrl() {
        return mNetworking.UrlLearnReviewPostApi;
    }

    public Context getContext() {
        return mContext;
    }

    public LearnServer(Context context, boolean isRelease, boolean refreshData) {
        ReadyRate = 0.f;
        // Without a refresh the rate starts at 1 and stays there until checkReady computes a
        // partial value.
        if(!refreshData) ReadyRate = 1.f;

        IsRelease = isRelease;

        mRefreshData = refreshData;
        mContext = context;
        mNetworking = new Networking(context, isRelease);
        mOrderServer = new LearnServerOrder(this);
        mReview = new LearnServerReview(this, isRelease);
        mFendevoUser = new LearnServerFendevoUser(this, isRelease);
        mRanking = new LearnServerRanking(this);
    }

    public static boolean IsInitFail() {
        return IsInitFailValue;
    }

    /**
     * The wrapper records a failure in IsInitFailValue before forwarding it, so IsInitFail reports
     * it. If a session is already in place, init runs at once and the refresh runs in the
     * background with its result ignored. Otherwise init waits for the refresh and runs only if it
     * reports true.
     */
    public void initServers(String _socialToken, final ZInitHandler _initHanlder) {
        IsInitFailValue = false;

        mInitHandler = new ZInitHandler() {
            @Override
            public void success() {
                _initHanlder.success();
            }

            @Override
            public void fail() {
                IsInitFailValue = true;
                _initHanlder.fail();
            }
        };

        if (mNetworking.SessionIsReady(_socialToken)) {
            init();
            mNetworking.RefreshSession(_socialToken, new ZDataAction<Boolean>() {
                @Override
                public void doAction(Boolean data) {
                    // already initialized; the refresh result is not used
                }
            });
        } else {
            mNetworking.RefreshSession(_socialToken, new ZDataAction<Boolean>() {
                @Override
                public void doAction(Boolean data) {
                    if (data) init();
                    else mInitHandler.fail();
                }
            });
        }
    }

    /**
     * Order matters: mKVDB must exist before LearnServerFlat, whose constructor reads its pending
     * queue from it. mRefreshData is cleared at the end so that a later init does not drop the
     * stored table again.
     */
    private void init() {
        String userid = mNetworking.getUserId();

        mReview.init();

        LearnServerDBCore dbCore = new LearnServerDBCore(mContext, userid);
        mKVDB = new ClientKeyValueData(mContext, dbCore, mRefreshData);
        mTempKVDB = new TempKeyValueDataCache(mContext, dbCore, mRefreshData);

        mFlat = new LearnServerFlat(this);

        mMaterials = new LearnServerReadyMaterials(this);
        mUserData = new LearnServerReadyUserData(this, userid);

        mBilling = new LearnServerReadyBilling(this);
        mTrial = new LearnServerReadyTrial(this);
        mStudyTimeLog = new LearnServerReadyStudyTimeLog(this);
        mWANV2 = new LearnServerWrongAnswerNoteV2(this);

        mRefreshData = false;

        // Checks once now, for objects that finished during construction, and again on each
        // InitResult change through the handler registered below.
        checkReady();

        SmartValiable.SValueChangedHandler<InitResult> vch = new SmartValiable.SValueChangedHandler<InitResult>() {
            @Override
            public void valueChanged(InitResult newValue, InitResult oldValue) {
                checkReady();
            }
        };
        mMaterials.addInitResultChangeHandler(vch);
        mUserData.addInitResultChangeHandler(vch);
        mBilling.addInitResultChangeHandler(vch);
        mTrial.addInitResultChangeHandler(vch);
    }

    public static float GetReadyRate() {
        return (ReadyRate < MinReadyRate) ? MinReadyRate : ReadyRate;
    }

    /**
     * Returns at once while the handler is null, which is the case before initServers and after a
     * success, so success fires only once. A Fail calls fail and stops the scan without changing
     * ReadyRate. Otherwise ReadyRate is the share that is not Wait: 3 of 4 gives 0.75, and 4 of 4
     * gives success and 1.
     */
    private void checkReady() {
        if (mInitHandler == null) return;

        boolean isReady = true;
        int readyCount = 0;
        LearnServerReadyAbstract[] checkTarget = {mMaterials, mUserData, mBilling, mTrial};
        int totalItem = checkTarget.length;
        for (int idx = 0; idx < checkTarget.length; idx++) {
            InitResult irc = checkTarget[idx].getInitResult();
            if (irc == InitResult.Fail) {
                isReady = false;
                mInitHandler.fail();
                break;
            }
            if (irc != InitResult.Wait) readyCount++;
        }

        if (isReady) {
            if (readyCount == checkTarget.length) {
                mInitHandler.success();
                mInitHandler = null;

                ReadyRate = 1.f;
            } else ReadyRate = ((float) readyCount) / totalItem;
        }
    }

    private static final String SEARCH_KEYWORD_DICTIONARY = "keywords";

    /**
     * Reads the list stored under "keywords"; a missing or unreadable entry gives an empty list,
     * because get is asked for an empty object in that case.
     */
    public ArrayList<String> getSearchKeywordDictionary() {
        JSONObject jso = mKVDB.get(ClientKeyValueData.MaterialKey.SearchKeywordDictionary, false);
        JSONArray jsa = jso.optJSONArray(SEARCH_KEYWORD_DICTIONARY);
        ArrayList<String> res = new ArrayList<String>();
        if (jsa != null) {
            int len = jsa.length();
            for (int idx = 0; idx < len; idx++) {
                res.add(jsa.optString(idx));
            }
        }
        return res;
    }

    /**
     * Replaces the stored list with dic, saved in the form {"keywords": [...]}.
     */
    public void putSearchKeywordDictionary(ArrayList<String> dic) {
        JSONObject jso = new JSONObject();
        JSONArray jsa = new JSONArray();

        int len = dic.size();
        for (int idx = 0; idx < len; idx++) jsa.put(dic.get(idx));
        try {
            jso.put(SEARCH_KEYWORD_DICTIONARY, jsa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mKVDB.put(ClientKeyValueData.MaterialKey.SearchKeywordDictionary, jso);
    }

    public enum InitResult {
        Wait,
        Success,
        Fail
    }
}
