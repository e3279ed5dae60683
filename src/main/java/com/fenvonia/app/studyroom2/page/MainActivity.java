/*
 * Entry screen of the learning section. It shows a loading panel with a progress bar and a random
 * review item, then routes to the introduction, a course, the map or a trial page depending on
 * intent extras, subscription and trial state. initInject, initViews and startHere override
 * SRActivity hooks. startHere fills the bar, waits one second and calls startHereCore, which
 * passes the navigation call a callback that removes the loading panel. Static OpenLearning
 * methods build the launch intent with the token and mode flags and start it on a later turn of
 * the message loop.
 */
package com.fenvonia.app.studyroom2.page;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.page.course.CourseItemReviewView;
import com.fenvonia.app.studyroom2.page.map.PageMap;

public class MainActivity extends SRActivity {

    private RelativeLayout relativeLayoutRoot;
    private LinearLayout mLinearLayoutLoading;
    private LearnLoadingProgress mProgressBarLoading;
    private CourseItemReviewView mCourseItemReviewView;

    @Override
    protected int getLayoutId() {
        return R.layout.learn_activity_main;
    }

    @Override
    protected void initInject() {
        // ReviewModel is set up before super.initInject, and so before initViews, which binds one
        // of its random items.
        ReviewModel.initialize(this);

        super.initInject();
    }

    @Override
    protected void initViews() {
        super.initViews();

        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);

        mLinearLayoutLoading = (LinearLayout) findViewById(R.id.linearLayoutLoading);
        mProgressBarLoading = (LearnLoadingProgress) findViewById(R.id.progressBarLoading);
        mCourseItemReviewView = (CourseItemReviewView) findViewById(R.id.courseItemReviewView);
        mCourseItemReviewView.bind(ReviewModel.getRandomItem(), false);

        // Any exception from building or sending the tracking event is swallowed, so a tracking
        // failure never stops the screen from opening.
        try {
            TrackingInput p = new TrackingInput();

            p.setMessage("강의실 입장");
            p.setAppScheme("learning");
            p.setAppUri("learning://");
            p.setStartTime(System.currentTimeMillis());
            UserTracker.getInstance(getApplicationContext()).sendAction(LogType.APP_VIEW_LOG_INPUT, p);
        } catch (Exception e) {}
    }

    @Override
    protected void startHere() {
        // The bar is completed at once and again on the delayed tick, so it shows full for about
        // one second before startHereCore navigates.
        if (mProgressBarLoading != null) {
            mProgressBarLoading.complete();
        }
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (mProgressBarLoading != null) {
                    mProgressBarLoading.complete();
                    mProgressBarLoading.invalidate();
                }
                startHereCore();
                return false;
            }
        }).sendEmptyMessageDelayed(0, 1000);
    }

    private void startHereCore() {
        // This callback is handed to whichever page call is chosen below. It removes the loading
        // panel through a post to the main looper, so the removal runs on the UI thread, and it
        // sets the window background to the learn_white color.
        SRActionSimpleHandler onIntroduceDone = new SRActionSimpleHandler() {
            @Override
            public void act() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        relativeLayoutRoot.removeView(mLinearLayoutLoading);
                    }
                });

                getWindow().getDecorView().setBackgroundResource(R.color.learn_white);
            }
        };
        Intent intent = getIntent();
        SMCourse course = mModel.Program.getCurrentCourse();
        // Extras are tested in a fixed priority: buy while trial, direct shop, trial course
        // selection, then trial by jindan data; subscription and trial state decide only when none
        // of them is present. The first two extras are removed after use, so a later run on the
        // same intent falls through to the following branches.
        if (intent != null && intent.hasExtra(INTENT_KEY_FOR_BUY_WHILE_TRIAL)) {
            SRNav.ShowCourse(this, null);
            SRNav.ShowIntroduce(this, onIntroduceDone);
            intent.removeExtra(INTENT_KEY_FOR_BUY_WHILE_TRIAL);
        } else if (intent != null && intent.hasExtra(INTENT_KEY_GO_DIRECT_SHOP_FOR_FENDEVO)) {
            SRNav.ShowIntroduce(this, onIntroduceDone);
            intent.removeExtra(INTENT_KEY_GO_DIRECT_SHOP_FOR_FENDEVO);
        } else if (intent != null && intent.hasExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_DIRECT_SELECT_COURSE)) {
            addStudyRoomPage(PageMap.Build(true), false, onIntroduceDone);
        } else if (intent != null && intent.hasExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA)) {
            String comment = intent.getStringExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COMMENT);
            String[] ids = intent.getStringArrayExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COURSE_IDS);
            // Both the comment and the course ids must be present; if either is missing, the
            // activity finishes.
            if (comment != null && ids != null) {
                addStudyRoomPage(PageMap.Build(comment, ids), false, onIntroduceDone);
            } else finish();
        } else if (isSubscriptionNull()) {
            if (mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart) {
                if (course != null) {
                    SRNav.ShowCourse(this, onIntroduceDone);
                } else {
                    SRNav.ShowMap(this, onIntroduceDone);
                }
            } else {
                SRNav.ShowIntroduce(this, onIntroduceDone);
            }
        } else {
            // With a subscription, the same course-or-map choice applies without checking the
            // trial.
            if (course != null) {
                SRNav.ShowCourse(this, onIntroduceDone);
            } else {
                SRNav.ShowMap(this, onIntroduceDone);
            }
        }
    }

    @Override
    public void finish() {
        // The shared image pool is emptied before the screen closes, each time it finishes.
        ImagePool.getInstance(this).setEmpty();
        super.finish();
    }

    /**
     * Returns the trimmed text of the first item of the primary clip, or an empty string when
     * there is no clip or its description lacks the plain-text MIME type.
     */
    public static String GetClipBoardText(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        if(!clipboard.hasPrimaryClip()){
            return "";

        }else if(!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            return "";

        }else {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            return item.getText().toString().trim();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action;
        AudioManager adjust = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                action = AudioManager.ADJUST_RAISE;
                adjust.adjustStreamVolume(AudioManager.STREAM_MUSIC, action, AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                action = AudioManager.ADJUST_LOWER;
                adjust.adjustStreamVolume(AudioManager.STREAM_MUSIC, action, AudioManager.FLAG_SHOW_UI);
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The launchers below build on this intent, which carries socialToken, isRelease and isMiddle;
     * the mode-specific launchers add their own extras on top.
     */
    private static Intent MakeDefaultIntent(Context context, String token, boolean isRelease, boolean isMiddle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("socialToken", token);
        intent.putExtra("isRelease", isRelease);
        intent.putExtra("isMiddle", isMiddle);
        return intent;
    }
    
    /**
     * A null context is ignored silently, and nothing is launched.
     */
    public static void OpenLearning(Context context, String token, boolean isRelease, boolean isMiddle) {
        if (context == null) return;

        Intent intent = MakeDefaultIntent(context, token, isRelease, isMiddle);
        OpenLearningCore(context, intent);
    }

    /**
     * Read by startHereCore and removed there after use.
     */
    public static final String INTENT_KEY_FOR_BUY_WHILE_TRIAL = "forBuyWhileTrial";

    public static void OpenLearningShop(Context context, String token, boolean isRelease, boolean isMiddle) {

    }

    public static void OpenLearningForBuyWhileTrial(Context context, String token, boolean isRelease, boolean isMiddle) {

    }

    public static final String INTENT_KEY_GO_DIRECT_SHOP_FOR_FENDEVO = "goDirectShopForFendevo";

    public static final String INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_DIRECT_SELECT_COURSE = "openLearningForTrialDirectSelectCourse";
    public static void OpenLearningForTrialDirectSelectCourse(Context context, String token, boolean isRelease, boolean isMiddle) {
        if (context == null) return;

        Intent intent = MakeDefaultIntent(context, token, isRelease, isMiddle);
        intent.putExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_DIRECT_SELECT_COURSE, true);
        OpenLearningCore(context, intent);
    }

    public static final String INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA = "openLearningForTrialByJindanData";
    public static final String INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COMMENT = "openLearningForTrialByJindanDataKeyJindanComment";
    public static final String INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COURSE_IDS = "openLearningForTrialByJindanDataKeyJindanCourseIds";
    /**
     * The comment and the course ids are stored under their own keys; startHereCore finishes the
     * activity if either comes back null.
     */
    public static void OpenLearningForTrialByJindanData(Context context, String token, boolean isRelease, boolean isMiddle, String jindanComment, String[] jindanCourseIds) {
        if (context == null) return;

        Intent intent = MakeDefaultIntent(context, token, isRelease, isMiddle);
        intent.putExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA, true);
        intent.putExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COMMENT, jindanComment);
        intent.putExtra(INTENT_KEY_OPEN_LEARNING_FOR_TRIAL_BY_JINDAN_DATA_KEY_JINDAN_COURSE_IDS, jindanCourseIds);

        OpenLearningCore(context, intent);
    }

    private static void OpenLearningCore(final Context context, final Intent intent) {
        // The Handler binds to the calling thread's Looper, so the caller must be on a thread that
        // has one, and startActivity runs on a later turn of that loop rather than inside this
        // call.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                context.startActivity(intent);
                return false;
            }
        }).sendEmptyMessage(0);
    }
}
