/*
 * Finds out once whether the user has already left a review by querying a reviews table filtered
 * on the user id. It also counts review-popup showings and persists that count in per-user prefs.
 * init starts the query, and a failed request is treated as a review already given. Calls to
 * hasReview made before the reply are queued and all answered when it arrives; later calls get the
 * stored answer at once. needReviewPop combines that answer with the count.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnServerReview {
    private static final String GET_RELEASE = "https://learning-release.example:443/reviews?st=2017-04-03T02%3A57%3A00Z&se=2019-04-04T02%3A57%3A00Z&sp=r&spk=post&epk=post&sv=2015-12-11&tn=reviews&sig=SAS_SIGNATURE_PLACEHOLDER&$filter=FendevoId%20eq%20";

    private static final String GET_DEBUG =  "https://learning-test.example:443/reviews?st=2017-03-15T05%3A24%3A00Z&se=2027-03-16T05%3A24%3A00Z&sp=r&spk=post&epk=post&sv=2015-12-11&tn=reviews&sig=SAS_SIGNATURE_PLACEHOLDER&$filter=FendevoId%20eq%20";

    private LearnServer mServer;
    protected LearnServerReview(LearnServer server, boolean isReleasedServer) {
        mServer = server;
        // The flag picks the release or the debug query URL.
        GetUrl = isReleasedServer ? GET_RELEASE : GET_DEBUG;
    }

    // server에서 받은 정보, on/off 상태
    // 3번만 띄워줌...
    private Boolean mHasReview = null;  // 잘 모르겠는 상태
    /**
     * Loaded from prefs in init and updated by addReviewPopCount.
     */
    private int mReviewPopViewCount = 0;

    private final String GetUrl;

    protected void init() {
        mReviewPopViewCount = PrefsByUser.getInstance(mServer.getUserId()).getInt(mServer.getContext(), PREF_KEY_POP_VIEW_COUNT, 0);

        // init network-action..
        NetShell ns = new NetShell(GetUrl + mServer.getUserId(), NetShell.Method.GET, null, false);
        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                if ( data.isSuccess() ) {
                    JSONObject json = data.getSuccessResult();
                    if ( json != null ) {
                        JSONArray vJson = json.optJSONArray("value");
                        // A missing or empty "value" array means no review; any entry means one
                        // exists.
                        if ( vJson == null || vJson.length() == 0 ) {
                            mHasReview = false;
                        }
                        else {
                            mHasReview = true;
                        }
                    }
                    else {
                        mHasReview = false;
                    }
                }
                else {
                    // fail이면 리뷰를 했다고 하자.
                    mHasReview = true;
                }

                // Queued handlers run only after mHasReview is set, so each receives the final
                // answer.
                procHandlers();
            }
        });
        mServer.mNetworking.work(ns);
    }

    /**
     * The handler runs at once if the answer is known, otherwise when the query finishes.
     */
    public void hasReview(ZDataAction<Boolean> handler) {
        if ( mHasReview == null )
            mHandlers.add(handler);
        else
            handler.doAction(mHasReview);
    }

    // review가 없고 3번 미만으로 띄웠을 때
    public boolean needReviewPop() {
        // Meant for use once hasReview has answered. With no review, a count of 2 gives true and a
        // count of 3 gives false.
        return !mHasReview && mReviewPopViewCount<3;
    }

    private static final String PREF_KEY_POP_VIEW_COUNT = "reviewPopViewCount";

    public void addReviewPopCount() {
        // The in-memory count and the prefs value are kept equal on each call.
        mReviewPopViewCount++;
        PrefsByUser.getInstance(mServer.getUserId()).putInt(mServer.getContext(), PREF_KEY_POP_VIEW_COUNT, mReviewPopViewCount);
    }


    private ArrayList<ZDataAction<Boolean>> mHandlers = new ArrayList<>();

    private void procHandlers() {
        while( mHandlers.size() > 0 ) {
            // Each handler is removed before it runs, so none is called twice.
            mHandlers.remove(0).doAction( mHasReview );
        }
    }
}
