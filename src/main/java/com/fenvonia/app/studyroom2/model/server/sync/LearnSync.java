/*
 * Repeats the user-data sync on a timer while active, waiting more than Term milliseconds between
 * the end of one sync and the start of the next. run sets isActive and calls check, which either
 * syncs now or posts a delayed message whose callback calls check again. The sync callback records
 * the finish time and calls check, closing the loop. isChecking stops overlapping syncs, and stop
 * only clears isActive.
 */
package com.fenvonia.app.studyroom2.model.server.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import org.json.JSONObject;

public class LearnSync {
    private final long Term;

    private SuperModel mModel;
    private SRActivity mSRActivity;

    private boolean isActive = false;
    /**
     * Starting at 0 makes the first check after run sync at once.
     */
    private long mLastCheckTime = 0l;
    private boolean isChecking = false;

    private Handler mHandler;

    public LearnSync(SRActivity srActivity, SuperModel model, long delayTerm) {
        this.mSRActivity = srActivity;
        this.mModel = model;
        this.Term = delayTerm;

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                check();

                return false;
            }
        });
    }

    public void run() {
        isActive = true;
        check();
    }

    public void stop() {
        // Pending delayed messages stay queued; when they arrive, checkCore does nothing while
        // inactive.
        isActive = false;
    }

    private void check() {
        if (!isChecking) {
            long now = System.currentTimeMillis();
            if (now-mLastCheckTime > Term)
                checkCore();
            else {
                // Waits the rest of the term, e.g. Term 60000 with the last sync 20000 ms ago
                // posts a delay of 40000.
                mHandler.sendEmptyMessageDelayed(0, Term-(now-mLastCheckTime));
            }
        }
    }


    private void checkCore() {
        // isChecking stops overlapping syncs. The callback resets it.
        if (isActive && !isChecking) {
            isChecking = true;

            Log.i("XXXXXXXXXXXXX", "Cheeeeeeeeeeking---------------------------------------");

            mModel.getServer().mUserData.sync(mModel, new ZDataAction<Boolean>() {
                @Override
                public void doAction(Boolean data) {
                    // The activity reloads only when the sync reports true.
                    if (data) mSRActivity.syncDatas();

                    // After stop(), no further check is scheduled until run().
                    isChecking = false;
                    mLastCheckTime = System.currentTimeMillis();
                    if (isActive) {
                        check();
                    }

                }
            });

        }
    }

    private void procData(JSONObject data) {
    }
}
