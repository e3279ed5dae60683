/*
 * Shows a bottom banner with a countdown and a trial message, refreshing it once a second while
 * the fragment is added. A Handler reposts tickRunnable, which calls restartTimer; that stamps
 * resumeTime, redraws the countdown through updateTimerText and schedules the next tick. The loop
 * runs until the pending tick is removed in setUserVisibleHint, onPause or onDestroy. loadModel
 * fetches a SuperModelForFendevo asynchronously, and applyModelState uses it to toggle the banner,
 * report visibility to the listener and switch styling between the started and not-started trial
 * states. Without a model, the countdown runs one day down from the startTime passed to
 * newInstance.
 */
package com.fenvonia.app.fendevo.newbapul.view.lecture;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import java.util.concurrent.TimeUnit;

public class LectureFreeBottomFragment extends FendevoFragment {
    /**
     * One day in milliseconds, the length of the fallback countdown used when no model has loaded.
     */
    private final long dayMillis = TimeUnit.DAYS.toMillis(1);
    private long startTime;
    /**
     * Set on each tick; the fallback countdown shows dayMillis minus the time elapsed between
     * startTime and this value.
     */
    private long resumeTime;
    private Handler handler;
    private Runnable tickRunnable;

    private TextView timerText;

    private TextView messageText;
    private TextView actionText;
    private ImageView imageView;
    private ConstraintLayout container;

    protected boolean mIsVisibleToUser;

    private SuperModelForFendevo model;

    public LectureFreeBottomFragment() {
        super();
        this.trialState = 0;
    }

    /**
     * Guards applyModelState so text, colors and image size are rewritten only when the state
     * changes; updateTimerText resets it to 0 when the period runs out.
     */
    private int trialState; // 0: unset, 1: trial started, 2: trial not started
    private LectureFreeBottomFragment.OnLectureFreeBottomListener listener;

    /**
     * The start time is stored in the arguments, where onCreate reads it back as milliseconds in
     * the same base as System.currentTimeMillis.
     */
    public static LectureFreeBottomFragment newInstance(long mStartTime) {
        LectureFreeBottomFragment fragment = new LectureFreeBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("startTime", mStartTime);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = getUserVisibleHint();

        // Ticks start only once a view exists, since updateTimerText writes into its views;
        // becoming hidden removes the pending tick.
        if (mIsVisibleToUser && getView() != null) {
            scheduleTick();
        } else {
            if (null != handler)
                handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key falls back to the current time, so the fallback countdown starts at a
            // full day; with no arguments at all startTime stays 0.
            this.startTime = bundle.getLong("startTime", System.currentTimeMillis());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lecture_free_bottom, container, false);
        this.container = v.findViewById(R.id.freeLectureContainer);
        this.timerText = v.findViewById(R.id.freeLectureTimer);
        messageText = v.findViewById(R.id.freeLectureBottomMessage);
        actionText = v.findViewById(R.id.goToFreeLecture);
        imageView = v.findViewById(R.id.freeLectureBottomImageView);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        timerText.setText("00:00:00");

        // The handler and runnable are created once and then kept, so every removeCallbacks call
        // targets the same runnable instance that scheduleTick posts, even after the view is
        // recreated.
        if (handler == null) {
            handler = new Handler();
        }

        if (tickRunnable == null) {
            tickRunnable = () -> restartTimer();
        }

        loadModel();

        container.setOnClickListener(v -> onGoClick(v));
    }

    /**
     * Body of each tick: records the current time, redraws the countdown and posts the next tick
     * one second later, so repeated ticks form a loop that stops once the fragment is no longer
     * added.
     */
    public void restartTimer() {
        if (isAdded()) {
            resumeTime = System.currentTimeMillis();
            updateTimerText();
            scheduleTick();
        }
    }

    public void onGoClick(View view) {
        // Once the trial has started the tap opens learning with argument 2; in states 0 and 2 it
        // uses argument 1, each after sending a tracker event labelled for the bottom banner.
        if (trialState == 1) {
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.수강권구매, "프로모션하단배너");
            ActivityUtil.openLearning(getContext(), 2, true);
        } else {
            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.강의실, GoogleAnalyticsFendevoTracker.TrackAction.무료체험열기, "프로모션하단배너");
            ActivityUtil.openLearning(getContext(), 1, true);
        }
    }

    /**
     * Only stores the model; the next updateTimerText reads it, but visibility and styling change
     * only when applyModelState runs from loadModel.
     */
    public void setSuperModelForFendevo(SuperModelForFendevo data) {
        this.model = data;
    }

    private void loadModel() {
        if (isAdded()) {
            // The request is asynchronous, and the flag passed is the negation of
            // CommonValue.IS_DEV_API.
            SuperModelForFendevo.Make(getContext(), FendevoCubeApi2.getInstance().getAuth(getContext()), !CommonValue.IS_DEV_API, new ZDataAction() {
                @Override
                public void doAction(Object o) {
                    onModelLoaded((SuperModelForFendevo) o);
                }

                public void onModelLoaded(SuperModelForFendevo fendevo) {
                    // The callback may arrive after the fragment has been detached, so isAdded is
                    // checked again; a null result leaves the previous model in place.
                    if (isAdded() && null != fendevo) {
                        model = fendevo;
                        applyModelState();
                    }
                }
            });
        }
    }

    private void applyModelState() {
        if (isAdded() && model != null) {
            // needTrialTimer decides banner visibility, and the listener is told on every apply,
            // even when visibility did not change.
            if (model.needTrialTimer()) {
                container.setVisibility(View.VISIBLE);
                if (null != listener)
                    listener.onLectureFreeBottomVisibility(true);

            } else {
                container.setVisibility(View.GONE);
                if (null != listener)
                    listener.onLectureFreeBottomVisibility(false);
            }

            // The trialState checks make each style branch run only on a transition; two loads in
            // a row with the trial started restyle the banner once.
            if (model.isTrialStarted() && trialState != 1) {
                trialState = 1;
                container.setSelected(true);

                messageText.setText(R.string.fendevo_page_course_trial_start_label);
                messageText.setTextColor(getResources().getColor(R.color.fendevo_color_e0e8ff));

                actionText.setText(R.string.fendevo_page_course_trial_start_btn_label);
                actionText.setTextColor(getResources().getColor(R.color.White_ffffff));

                // The started state widens the image to 117dp against 100dp otherwise, with 48dp
                // height in both.
                ImageUtil.resizeImageView(imageView, ConvertUtil.convertDpToPixel(117), ConvertUtil.convertDpToPixel(48));

            } else if (!model.isTrialStarted() && trialState != 2) {
                trialState = 2;
                container.setSelected(false);

                messageText.setText(R.string.fendevo_page_course_trial_period_label);
                messageText.setTextColor(getResources().getColor(R.color.White_ffffff));

                actionText.setText(R.string.fendevo_page_course_trial_period_btn_label);
                actionText.setTextColor(getResources().getColor(R.color.fendevo_color_fff44c));

                ImageUtil.resizeImageView(imageView, ConvertUtil.convertDpToPixel(100), ConvertUtil.convertDpToPixel(48));
            }
        }
    }

    private void updateTimerText() {
        if (isAdded()) {

            // A loaded model with a non-positive trial period hides the banner and resets
            // trialState, so the next applyModelState restyles it from scratch; otherwise the
            // model's remaining period is shown directly.
            if (model != null && model.getTrialPeriod() <= 0) {
                container.setVisibility(View.GONE);
                this.trialState = 0;
            } else if (model != null) {
                timerText.setText(formatDuration(model.getTrialPeriod()));
            } else {
                // Without a model, startTime T and resumeTime T + 3,600,000 give 86,400,000 -
                // 3,600,000 = 82,800,000 ms, shown as 23:00:00.
                timerText.setText(formatDuration(dayMillis - (resumeTime - startTime)));
            }
        }
    }

    private void scheduleTick() {
        if (isAdded() && handler != null)  {
            // Posts one delayed run; each run posts the next through restartTimer.
            handler.postDelayed(tickRunnable, 1000L);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding each below 10 with a zero;
     * hours are not wrapped at 24. Example: 3,723,000 ms gives 1 h, 2 min and 3 s, so "01:02:03".
     */
    private String formatDuration(long duration) {
        long hour = TimeUnit.MILLISECONDS.toHours(duration);
        long min = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(hour));
        long sec = TimeUnit.MILLISECONDS.toSeconds(duration - TimeUnit.HOURS.toMillis(hour) - TimeUnit.MINUTES.toMillis(min));

        String strHour = (hour < 10 ? "0" + hour : hour) +
                ":" + (min < 10 ? "0" + min : min) +
                ":" + (sec < 10 ? "0" + sec : sec);

        return strHour;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts the ticks and reloads the model, so the banner reflects the current
        // trial state.
        scheduleTick();
        loadModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != handler)
            handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // Removing the pending tick before super keeps any tick from running after destruction.
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }

        super.onDestroy();
    }

    public interface OnLectureFreeBottomListener {
        void onLectureFreeBottomVisibility(boolean visibility);
    }

    public void setOnLectureFreeBottomListener(LectureFreeBottomFragment.OnLectureFreeBottomListener listener) {
        this.listener = listener;
    }

}
