/*
 * A full-screen countdown dialog over a dark background that counts down from 3 with
 * CountDownCircleView and closes itself 400 ms after the countdown animation reports its end.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.os.Handler;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.view.components.CountDownCircleView;

public class PageDialogTrialCountDown extends SRPageDialog implements CountDownCircleView.OnCountDownAnimationListener {
    private CountDownCircleView mCountDownCircleView;

    public static PageDialogTrialCountDown Build() {
        PageDialogTrialCountDown mInstance = new PageDialogTrialCountDown();
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_trial_count_down;
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        mParentView.setBackgroundColor(mSRActivity.getResources().getColor(R.color.learn_black_95));
        mCountDownCircleView = (CountDownCircleView)findViewById(R.id.countDownCircleView);
        // The listener is registered before startCount so the end callback cannot be missed.
        mCountDownCircleView.setOnCountDownAnimationListener(this);
        mCountDownCircleView.setCount(3);
        mCountDownCircleView.startCount();
    }

    @Override
    public void onAnimationEnd() {
        // A no-argument Handler binds to the calling thread's Looper, so finish runs on that
        // thread after the 400 ms delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }
}
