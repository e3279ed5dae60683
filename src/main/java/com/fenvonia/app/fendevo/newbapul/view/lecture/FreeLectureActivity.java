/*
 * Plays a free lecture in a video player above a lecture list, with a ticket button and a small ad
 * bar that slides in at chosen playback points. initViews reads the lesson, list and grade from
 * intent extras and binds the views. It then fills the screen through onRefresh, starts a playback
 * poll on API 17 and later, and asks for the subscription state, which decides what the ticket
 * button does. The poll and the ad bar animation take turns on one Handler: the poll stops when it
 * calls showAdBar, and the animation's end listener starts the poll again. applyOrientationLayout
 * switches between the portrait detail layout and a landscape fullscreen layout; onDestroy removes
 * the pending runnables and nulls the handler, which ends the loop.
 */
package com.fenvonia.app.fendevo.newbapul.view.lecture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.gson.JsonObject;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.danielpark.player.BasePlayerActivity;
import com.danielpark.player.PlayerView;
import com.danielworld.graph.util.ChartDateUtil;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.FreeLectureData;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.newbapul.view.lecture.list.FreeLectureListFragment;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.AnimationUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.tracking.TrackingUtil;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.forbapul.ForFendevoLesson;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

import java.util.ArrayList;

import net.fendevo.library.util.FragmentUtil;

public class FreeLectureActivity extends BasePlayerActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private View playerThemeView;
    private ScrollView contentsScrollView;
    private TextView lectureDescriptionTitle;
    private TextView lectureDescriptionGrade;
    private TextView lectureDescriptionDate;
    private TextView buyLectureTicketButton;
    private ConstraintLayout bottomBar;
    private ConstraintLayout lectureDescriptionLayout;
    private FrameLayout contentFrame;
    private RelativeLayout adBarContainer;
    private ImageView adBarHand;
    private TextView freeLectureTextView;
    private ConstraintLayout listFooter;
    private GoogleAnalyticsFendevoTracker analyticsTracker;
    private SharedPref sharedPref;
    private ForFendevoLesson lesson;
    private ArrayList<FreeLectureData> lectureList;
    private CubeEnums.GradeFlag grade;
    /**
     * True from showAdBar until the slide animation ends; it stops a second animation from
     * starting and decides whether the bar is shown when the layout switches to fullscreen.
     */
    private boolean adBarShowing = false;
    /**
     * Created on first use by showAdBar or startPlaybackCheck and set to null in onDestroy; every
     * repost checks for null, so nulling it ends the poll/animation cycle.
     */
    private Handler handler;


    /**
     * Runs one pass of the ad bar animation: slide in, move the hand, slide out. The poll restarts
     * only from this animation's end listener.
     */
    private Runnable slideAdBarRunnable = new Runnable() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            // A post can still arrive while the activity is being torn down, so the method skips
            // the work after destruction.
            if (isDestroyed()) {
                return;
            }

            // The bar is only visible in landscape (fullscreen), but the animation runs either way
            // so that the end listener still restarts the poll.
            int requestedOrientation = getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                adBarContainer.setVisibility(View.VISIBLE);
            } else {
                adBarContainer.setVisibility(View.GONE);
            }

            // The outer set runs animatorSet1, then animatorSet2, then animatorSet3. animatorSet1
            // puts the container at the 204dp offset and then moves it to 0. animatorSet2 turns
            // and shifts the hand. animatorSet3 moves the container back to 204dp and resets the
            // hand.
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet animatorSet1 = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet1.play(
                    AnimationUtil.translationX(adBarContainer, 0, 250))
                    .after(AnimationUtil.translationX(adBarContainer, ConvertUtil.convertDpToPixel(204), 0));
            animatorSet2.play(AnimationUtil.rotate(adBarHand, 30, 250, 40))
                    .with(AnimationUtil.translationX(adBarHand, 50, 250, 40));
            animatorSet3.play(AnimationUtil.translationX(adBarContainer, ConvertUtil.convertDpToPixel(204), 250))
                    .with(AnimationUtil.rotate(adBarHand, 0, 0))
                    .with(AnimationUtil.translationX(adBarHand, 0, 0));
            animatorSet.play(animatorSet2).after(animatorSet1).before(animatorSet3);
            // onAnimationEnd clears adBarShowing and schedules the next poll, so nothing polls
            // while the bar is animating.
            animatorSet.addListener(adBarAnimatorListener);
            animatorSet.start();
        }
    };

    /**
     * Polls the player every 1.5 s and calls showAdBar when the position falls inside one of the
     * trigger windows.
     */
    private Runnable checkPlaybackRunnable = new Runnable() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void run() {
            if (isDestroyed()) {
                return;
            }

            try {
                long totalTimeSec = toSeconds(mPlayerView.getPlayer().getDuration());
                long currentTimeSec = toSeconds(mPlayerView.getPlayer().getCurrentPosition());
                // A zero duration or position means the player has no length yet or has not
                // started playing, so the windows are not checked.
                if (totalTimeSec != 0L && currentTimeSec != 0L) {
                    // Seconds are whole numbers, so the windows are 21–29 s from the start and
                    // 21–29 s before the end. For videos of 300 s or longer there is also a window
                    // just after the midpoint. For example, with a total of 600 s, positions
                    // 301–309 s match.
                    if ((currentTimeSec > 20L && currentTimeSec < 30L) || (totalTimeSec - currentTimeSec < 30L && totalTimeSec - currentTimeSec > 20L) ||
                            (totalTimeSec >= 5*60 && currentTimeSec > totalTimeSec / 2L && currentTimeSec < totalTimeSec / 2L + 10L)) {
                        showAdBar();
                        // Returning here skips the repost below; the poll resumes from the
                        // animation listener 1.5 s after the bar finishes.
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the player is only logged, and polling continues on
                // the next tick.
                e.printStackTrace();
            }
            // The handler is null after onDestroy, so this is where the loop stops.
            if (handler != null) {
                handler.postDelayed(this, 1500);
            }
        }
    };

    /**
     * Shared by every ad bar animation; only the end callback does work.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Animator.AnimatorListener adBarAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (isDestroyed()) {
                return;
            }

            // Clearing the flag here lets a later trigger window show the bar again.
            adBarShowing = false;
            // Detaches the listener from this finished set; each run builds a new AnimatorSet and
            // attaches the listener again.
            animator.removeListener(adBarAnimatorListener);
            if (handler != null) {
                handler.postDelayed(checkPlaybackRunnable, 1500);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Called by the base player activity to build the screen; the steps must run in order because
     * onRefresh and the tracking code use the extras read first.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_free_lecture);
        // A missing extra leaves its field null; onRefresh then skips the text setup but still
        // creates the list fragment, with whatever list was read.
        if (getIntent() != null) {
            if (getIntent().hasExtra("for_fendevo_lecture_result")) {
                lesson = (ForFendevoLesson) getIntent().getSerializableExtra("for_fendevo_lecture_result");
            }
            if (getIntent().hasExtra("for_fendevo_lecture_list_result")) {
                lectureList = (ArrayList<FreeLectureData>) getIntent().getSerializableExtra("for_fendevo_lecture_list_result");
            }
            if (getIntent().hasExtra("grade")) {
                grade = (CubeEnums.GradeFlag) getIntent().getSerializableExtra("grade");
            }
        }

        // mPlayerView is inherited from BasePlayerActivity and must be bound before onRefresh
        // calls setPlayerTitle on it.
        mPlayerView = findViewById(R.id.player_view);
        mPlayerView.setControllerVisibilityListener(this);
        mPlayerView.setFullscreenListener(this);
        mPlayerView.requestFocus();
        mPlayerView.setFullscreenIcon(false);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.textViewToolbarTitle);
        playerThemeView = findViewById(R.id.playerTheme);
        contentsScrollView = findViewById(R.id.contents);
        lectureDescriptionTitle = findViewById(R.id.lectureDescriptionTitle);
        bottomBar = findViewById(R.id.bottomBar);
        buyLectureTicketButton = findViewById(R.id.buyLectureTicket);
        lectureDescriptionLayout = findViewById(R.id.lectureDescription);
        lectureDescriptionGrade = findViewById(R.id.lectureDescriptionGrade);
        lectureDescriptionDate = findViewById(R.id.lectureDescriptionDate);
        contentFrame = findViewById(R.id.contentFrame);
        adBarContainer = findViewById(R.id.freeLectureAdBaroContainer);
        adBarHand  = findViewById(R.id.freeLectureAdBaroHand);
        freeLectureTextView  = findViewById(R.id.freeLectureTextView);
        listFooter = findViewById(R.id.freeLectureListFooter);

        // All three clickable views go through onClick, which tells them apart by view id.
        buyLectureTicketButton.setOnClickListener(this);
        adBarContainer.setOnClickListener(this);

        analyticsTracker = new GoogleAnalyticsFendevoTracker();
        sharedPref = new SharedPref(FreeLectureActivity.this);
        toolbarTitle.setText(R.string.freeLectureThisWeekTitle);
        toolbarTitle.setOnClickListener(this);

        onRefresh();

        // isDestroyed, used by the runnables, needs API 17. On older devices the poll never
        // starts, so the ad bar never appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            startPlaybackCheck();
        }

        // If the returned model reports an active subscription, the button is marked selected;
        // onClick reads the selected state to choose between opening the classroom and the
        // purchase flow.
        SuperModelForFendevo.Make(this, FendevoCubeApi2.getInstance().getAuth(this), !CommonValue.IS_DEV_API,
                new ZDataAction() {
                    @Override
                    public void doAction(Object o) {
                        applySubscriptionState((SuperModelForFendevo) o);
                    }
                    public void applySubscriptionState(SuperModelForFendevo superModelForFendevo) {
                        try {
                            if (superModelForFendevo != null && superModelForFendevo.isSubscriptionActivated()) {
                                buyLectureTicketButton.setSelected(true);
                                buyLectureTicketButton.setText(R.string.moveLecture);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // 사용자 행동패턴 데이터 전송
        try {
            // If lesson is null, reading it throws inside this try, so the screen name is still
            // set but no view log is sent.
            analyticsTracker.setScreen("이주의 무료강의 상세페이지");
            // JsonObject 세팅
            JsonObject extraData = new JsonObject();
            extraData.addProperty("CourseName", lesson.CourseName);
            extraData.addProperty("LessonName", lesson.LessonName);

            // UserTracker Input 세팅
            TrackingInput trackingInput = new TrackingInput();
            trackingInput.setMessage(TrackingUtil.Message.이주의무료강의.name());
            trackingInput.setTags(new String[]{TrackingUtil.Tags.동영상재생.name()});
            trackingInput.setJsonObject(extraData);
            trackingInput.setStartTime(System.currentTimeMillis());
            trackingInput.setAppScheme(ShareResolver.Schema.fendevo.name());
            trackingInput.setAppUri(ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.freeLectures, null, null));
            UserTracker.getInstance(FreeLectureActivity.this).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the lesson texts and the date label, and attaches or refreshes the list fragment. It
     * runs at startup and as the swipe-refresh callback.
     */
    @Override
    public void onRefresh() {
        // All three extras are needed for the texts; without them the views keep their layout
        // defaults.
        if (lesson != null && lectureList != null && grade != null) {
            String gradeText = getString(GradeUtil.convertGrade(grade));
            mPlayerView.setPlayerTitle(lesson.LessonName);
            lectureDescriptionTitle.setText(lesson.LessonName);
            lectureDescriptionGrade.setText(gradeText + "수학");
            // The intro sentence is formatted with the grade text and the list size, and the grade
            // text inside it is drawn in the highlight colour.
            freeLectureTextView.setText(Text.makeHighlightSpannable(getString(R.string.introLectureList, gradeText, lectureList.size()), gradeText, getResources().getColor(R.color.Black_424242), getResources().getColor(R.color.MistyDefault_39c3c1), true));
        }

        // The date label shows the month and the week of that month for the current time.
        long now = System.currentTimeMillis();
        int month = ChartDateUtil.getMonthOfYear(now);
        int week = ChartDateUtil.getWeekOfMonth(now);
        lectureDescriptionDate.setText(getString(R.string.currentWeekDate, month, week));

        // On the first call the fragment is added to contentFrame; on later calls the existing one
        // is reused and refreshed, so it is never added twice.
        FreeLectureListFragment fragment = (FreeLectureListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = FreeLectureListFragment.newInstance(lectureList);
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        } else {
            fragment.onRefresh();
        }

        // Scrolls back to the top so the refreshed content starts at the description.
        if (contentsScrollView != null) {
            contentsScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Rounds milliseconds to the nearest second: 1499 ms gives 1999 / 1000 = 1, and 1500 ms gives
     * 2000 / 1000 = 2.
     */
    private long toSeconds(long millis) {
        // the player reports an unset time as Long.MIN_VALUE + 1
        if (millis == Long.MIN_VALUE + 1) {
            millis = 0;
        }
        return (millis + 500) / 1000;
    }

    /**
     * Synchronized, and guarded by the flag, so only one slide animation is queued even if the
     * poll fires again.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private synchronized void showAdBar() {
        if (adBarShowing) {
            return;
        }
        adBarShowing = true;

        if (handler == null) {
            handler = new Handler();
        }
        handler.post(slideAdBarRunnable);
    }

    /**
     * The first check runs 1.5 s after start; after that the runnable reposts itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private synchronized void startPlaybackCheck() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(checkPlaybackRunnable, 1500);
    }

    /**
     * The base class handles the click first; the switch then handles only this screen's ids and
     * ignores any other id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view != null) {
            switch (view.getId()) {
                case R.id.textViewToolbarTitle:
                    onBackPressed();
                    break;

                case R.id.freeLectureAdBaroContainer:
                    onBuyLearningTicketClick();
                    break;

                case R.id.buyLectureTicket:
                    // Selected means the subscription callback found an active subscription: log
                    // the event and open the classroom. Otherwise the click goes to the same
                    // purchase flow as the ad bar.
                    if (buyLectureTicketButton.isSelected()) {
                        // 사용자 행동패턴 데이터 전송
                        try {
                            // JsonObject 세팅
                            JsonObject extraData = new JsonObject();
                            extraData.addProperty("CourseName", lesson.CourseName);
                            extraData.addProperty("LessonName", lesson.LessonName);

                            // UserTracker Input 세팅
                            TrackingInput trackingInput = new TrackingInput();
                            trackingInput.setMessage(TrackingUtil.Message.이주의무료강의.name());
                            trackingInput.setTags(new String[]{TrackingUtil.Tags.강의실열기.name()});
                            trackingInput.setJsonObject(extraData);
                            trackingInput.setStartTime(System.currentTimeMillis());
                            trackingInput.setAppScheme("learning");
                            trackingInput.setAppUri("learning://");
                            UserTracker.getInstance(FreeLectureActivity.this).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 강의실 실행
                        ActivityUtil.openLearning(FreeLectureActivity.this, 0, null);
                    } else {
                        onBuyLearningTicketClick();
                    }
                    break;
            }
        }
    }

    /**
     * Toggles the layout starting from the orientation requested now, so each press flips between
     * portrait and fullscreen.
     */
    @Override
    public void onFullscreenButtonClick() {
        applyOrientationLayout(getRequestedOrientation());
    }

    @Override
    public void onBuyLearningTicketClick() {
        // 사용자 행동패턴 데이터 전송
        try {
            // JsonObject 세팅
            JsonObject extraData = new JsonObject();
            extraData.addProperty("CourseName", lesson.CourseName);
            extraData.addProperty("LessonName", lesson.LessonName);

            // UserTracker Input 세팅
            TrackingInput trackingInput = new TrackingInput();
            trackingInput.setMessage(TrackingUtil.Message.이주의무료강의.name());
            trackingInput.setTags(new String[]{TrackingUtil.Tags.수강권구매.name()});
            trackingInput.setJsonObject(extraData);
            trackingInput.setStartTime(System.currentTimeMillis());
            trackingInput.setAppScheme("learning");
            trackingInput.setAppUri("learning://");
            UserTracker.getInstance(FreeLectureActivity.this).sendAction(LogType.APP_VIEW_LOG_INPUT, trackingInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 강의실 실행
        ActivityUtil.openLearning(FreeLectureActivity.this, 3, true);
    }

    /**
     * Switches to the layout opposite to the given orientation: portrait or unspecified goes to
     * landscape fullscreen, and landscape goes back to portrait. Any other value changes nothing.
     */
    private void applyOrientationLayout(int requestedOrientation) {
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // In fullscreen the player title becomes a fixed promotional text; the landscape
                // branch puts the lesson name back when lesson is set.
                mPlayerView.setPlayerTitle("[이주의 무료 개념강의]\n지금 수강권 구매하고 무제한으로 학습하세요!");
                mPlayerView.setFullscreenIcon(true);
                ((RelativeLayout.LayoutParams) mPlayerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                ((RelativeLayout.LayoutParams) mPlayerView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                playerThemeView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                lectureDescriptionLayout.setVisibility(View.GONE);
                contentFrame.setVisibility(View.GONE);
                freeLectureTextView.setVisibility(View.GONE);
                listFooter.setVisibility(View.GONE);
                // The bar is shown only if an animation is in progress when entering fullscreen;
                // otherwise the next animation run sets its visibility.
                adBarContainer.setVisibility(adBarShowing ? View.VISIBLE : View.GONE);
                hideSystemUI();
                // The orientation request is made last, after the views already match the new
                // mode.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                if (lesson != null) {
                    mPlayerView.setPlayerTitle(lesson.LessonName);
                }
                mPlayerView.setFullscreenIcon(false);
                ((RelativeLayout.LayoutParams) mPlayerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams) mPlayerView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                playerThemeView.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                lectureDescriptionLayout.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.VISIBLE);
                freeLectureTextView.setVisibility(View.VISIBLE);
                listFooter.setVisibility(View.VISIBLE);
                adBarContainer.setVisibility(View.GONE);
                showSystemUI();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * In landscape, back leaves fullscreen instead of closing the screen; any failure while
     * switching layouts is only logged.
     */
    @Override
    public void onBackPressed() {
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            try {
                applyOrientationLayout(requestedOrientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish()
    {
        // The closing transition is applied after super.finish, and a failure there does not stop
        // the activity from finishing.
        super.finish();
        try {
            ActivityUtil.closeAnimation(FreeLectureActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the pending poll and ad bar posts before destruction. Nulling the handler also stops
     * an animation that is already running from scheduling another poll when it ends.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(slideAdBarRunnable);
            handler.removeCallbacks(checkPlaybackRunnable);
        }
        handler = null;
        super.onDestroy();
    }
}
