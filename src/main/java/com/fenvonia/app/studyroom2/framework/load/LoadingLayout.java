package com.fenvonia.app.studyroom2.framework.load;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Full-screen overlay shown while a LoadingAction runs: a dimmed pane that takes the touches, with a
 * progress bar filled to the action's rate.
 */
public class LoadingLayout extends FrameLayout {
    private final LoadingProgress mProgress;
    private LoadingAction mAction;

    public LoadingLayout(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
        mProgress = new LoadingProgress(context, null);
        int side = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.setMargins(side, 0, side, 0);
        mProgress.setPadding(0, side / 2, 0, side / 2);
        addView(mProgress, lp);
    }

    public void setAction(LoadingAction action) {
        mAction = action;
        setRate(action != null ? action.minRate() : 0);
    }

    public LoadingAction getAction() {
        return mAction;
    }

    public void setRate(double rate) {
        mProgress.setRate((float) rate);
    }
}
