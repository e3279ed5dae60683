/*
 * Reports study time on each tick. action passes the activity's top page to the server's study
 * time log whenever more than 30000 ms have passed since the last report or the top page has
 * changed. getPeriodStudyTime forwards range queries to the same log.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.timeticker.SRTimeTicker;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.Hashtable;

public class SModelTimeTicker extends SRTimeTicker {
    public static final int TickMilliSecTerm = 30000;
    private static final int TickSecTerm = 1;
	private SuperModel mModel;
	private long mLastCheckTime = 0;
	private SRPage mPage;
	private long _now;
    private SRPage mBeforePage;

    public SModelTimeTicker(SuperModel model, SRPage page) {
        super(page, TickSecTerm);
        mModel = model;
        mPage = page;
        mLastCheckTime = SyncTime.currentTimeMillis();
    }

    public void getPeriodStudyTime(int StartTime, int lastTime, final ZDataAction<Hashtable<Integer, Integer>> handler) {
        mModel.getServer().mStudyTimeLog.gets(StartTime, lastTime, handler);
    }

    @Override
	public void action() {
    	SRPage p = mPage.mSRActivity.getTopSRPage();
    	if(p != null) {
    		_now = SyncTime.currentTimeMillis();
	    	// mLastCheckTime moves only after a report, so with no server the next tick tries
	    	// again; mBeforePage is updated whenever a top page exists.
	    	if((_now - mLastCheckTime > TickMilliSecTerm) || mBeforePage != p) {
	    		if(mModel.getServer() != null) {
		    		mModel.getServer().mStudyTimeLog.tick(p);
		    		mLastCheckTime = _now;
	    		}
	    	}
	    	mBeforePage = p;
    	}
	}
}
