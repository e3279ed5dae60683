/*
 * Shows one lesson of a course: a header with the lesson and course names and the video-watched
 * state, four ability bars, a four-column grid of test problems and a score bar. Build packs the
 * course and lesson IDs into fragment arguments; injectFragmentArguments reads them back,
 * initSRPageInject resolves both models, initSRPageView wires views and listeners, and dataBind
 * fills them. pageOnResume and onActivityResult refresh the score and video state after returning
 * from the test or video pages. A shared isToolbarAnimRunning flag keeps the scroll-driven toolbar
 * offset and the snap animation from fighting each other.
 */
package com.fenvonia.app.studyroom2.page.course.lesson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRObserverV2;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.DataProblem;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.coachmark.CoachMarkLayout;
import com.fenvonia.app.studyroom2.page.course.component.ProgressLayout;
import com.fenvonia.app.studyroom2.page.course.lesson.component.AbilityLayout;
import com.fenvonia.app.studyroom2.page.course.lesson.component.SimpleItemDecoration;
import com.fenvonia.app.studyroom2.utils.Imaging;
import com.fenvonia.app.studyroom2.utils.StringUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.custom.StateNestedScrollView;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerOnClickAdapter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLesson extends SRPage {

    /**
     * Keys written by Build and read by injectFragmentArguments; both must be present or
     * initSRPageInject finishes the page.
     */
    public static final String COURSE_ID_ARG = "courseId";
    public static final String LESSON_ID_ARG = "lessonId";

    /**
     * onActivityResult matches this code to know the return came from the video player.
     */
    public static final int REQUEST_CODE_VIDEO_PLAY = 1000;

    /**
     * Used for both the grid layout manager and its item decoration, so the two always agree on
     * column count.
     */
    private static final int SPAN_COUNT = 4;     // GridLayoutManager 一列幾個

//region Properties

    @Override
    public boolean isStudying() {
        // True only once initSRPageInject has found the course.
        return mCourse != null;
    }

    @Override
    public JSONObject getStudyingData() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // With no course or no course model, an empty JSON object is returned instead of partial
        // data.
        if (mCourse != null && mCourse.mModel != null) {
            jsonObject.put("programId", mCourse.mModel.getProgramId());
            jsonObject.put("courseId",  courseId);
            jsonObject.put("lessonId", lessonId);
        }
        return jsonObject;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_lesson;
    }

    // courseId 與 lesson 的 id
    String courseId;
    /**
     * Left null when the argument is absent, which makes initSRPageInject finish the page.
     */
    String lessonId;

    private SMCourse mCourse;       // courseId 條件的課程 model
    private SMLesson mLesson;       // 其中一個 lessonId 的課節 model

    private LessonRecyclerViewAdapter mLessonRecyclerViewAdapter;       // 題庫 adapter

//region for UI Holder

    // header
    RelativeLayout relativeLayoutRoot;
    TextView textViewNavTitle;
    ImageView imageViewVideoWatch;
    TextView textViewLessonTitle;
    ImageView imageViewTeacher;
    TextView textViewVideoTeacher;
    TextView textViewVideoWatch;
    LinearLayout linearLayoutToolbar;       // header 下方 toolbar
    ProgressLayout progressLayout;

    // content (內容)
    StateNestedScrollView nestedScrollView;
    AbilityLayout abilityLayoutReading;                       // 閱讀力 android:id="@+id/abilityLayoutReading"
    RecyclerView recyclerViewQuestion;
    TextView textViewLessonCaption;              // android:id="@+id/textViewLessonCaption"
    ImageView imageViewVideo;               // android:id="@+id/imageViewVideo"
    RelativeLayout relativeLayoutContentsContainer;
    AbilityLayout abilityLayoutThinking;                      // 思考力 android:id="@+id/abilityLayoutThinking"
    AbilityLayout abilityLayoutUnderstanding;                 // 理解力 android:id="@+id/abilityLayoutUnderstanding"
    AbilityLayout abilityLayoutCalculationAbility;            // 推算力 android:id="@+id/abilityLayoutCalculationAbility"
    TextView textViewAbilityCaption;
    TextView textViewProgress;

    // bottom layout (下方)
    View viewBottomShadow;
    RelativeLayout relativeLayoutBottomContainer;
    
//endregion

    /**
     * 是否要顯示影片觀看完畢的 toast (因為多種原因回到這個 page，用來判別是否從影片播放跳回來)
     */
    private boolean isShowToastVideo;

    /**
     * Set when the snap animation starts and cleared in its end callback; while true, the scroll
     * listener does not touch the toolbar offset.
     */
    private boolean isToolbarAnimRunning;      // 判別 toolbar 動畫是否已開啟了但尚未結束

//endregion

    @Override
    protected void injectFragmentArguments() {

        // Keys are read only if present, so a missing key keeps the field null rather than
        // overwriting it.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(COURSE_ID_ARG)) {
                this.courseId = args.getString(COURSE_ID_ARG);
            }

            if (args.containsKey(LESSON_ID_ARG)) {
                this.lessonId = args.getString(LESSON_ID_ARG);
            }
        }
    }

    /**
     * Preferred way to create the page, since it stores both IDs where injectFragmentArguments
     * looks for them.
     */
    public static PageLesson Build(String _courseId, String _lessonId)
    {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_ARG, _courseId);
        bundle.putString(LESSON_ID_ARG, _lessonId);

        PageLesson pageLesson = new PageLesson();
        pageLesson.setArguments(bundle);
        return pageLesson;
    }

    @Override
    protected void initSRPageInject() {

        // Every failed lookup below also calls finish: missing IDs, a NullPointerException while
        // reaching the program model, an unknown course, or a lesson the course doesn't contain.
        if (courseId == null || lessonId == null) {
            finish();
        }

        // 取得 model
        try{
            mCourse = mSRActivity.mModel.Program.findCourse(courseId);
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }

        if (mCourse == null) {
            finish();
        } else {
            // The lesson is looked up only inside the found course, so a lesson ID from another
            // course counts as not found.
            mLesson = mCourse.findLesson(lessonId);
            if(mLesson == null) {
                finish();
            }
        }
    }

    @Override
    protected void initSRPageView() {

        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);
        textViewVideoWatch = (TextView) findViewById(R.id.textViewVideoWatch);                  // 觀看影片？
        progressLayout = (ProgressLayout) findViewById(R.id.progressLayout);

        imageViewTeacher = (ImageView) findViewById(R.id.imageViewTeacher);                     // 老師大頭貼

        textViewVideoTeacher = (TextView) findViewById(R.id.textViewVideoTeacher);              // 觀看影片, 教學老師：XXX

        textViewNavTitle = (TextView) findViewById(R.id.textViewNavTitle);
        viewBottomShadow = findViewById(R.id.viewBottomShadow);

        textViewLessonTitle = (TextView) findViewById(R.id.textViewLessonTitle);
        imageViewVideoWatch = (ImageView) findViewById(R.id.imageViewVideoWatch);

        nestedScrollView = (StateNestedScrollView) findViewById(R.id.nestedScrollView);

        linearLayoutToolbar = (LinearLayout) findViewById(R.id.linearLayoutToolbar);

        abilityLayoutReading = (AbilityLayout) findViewById(R.id.abilityLayoutReading);
        recyclerViewQuestion = (RecyclerView) findViewById(R.id.recyclerViewQuestion);

        relativeLayoutBottomContainer = (RelativeLayout) findViewById(R.id.relativeLayoutBottomContainer);

        textViewLessonCaption = (TextView) findViewById(R.id.textViewLessonCaption);
        imageViewVideo = (ImageView) findViewById(R.id.imageViewVideo);
        relativeLayoutContentsContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContentsContainer);
        abilityLayoutThinking = (AbilityLayout) findViewById(R.id.abilityLayoutThinking);
        abilityLayoutUnderstanding = (AbilityLayout) findViewById(R.id.abilityLayoutUnderstanding);
        abilityLayoutCalculationAbility = (AbilityLayout) findViewById(R.id.abilityLayoutCalculationAbility);
        textViewAbilityCaption = (TextView) findViewById(R.id.textViewAbilityCaption);

        textViewProgress = (TextView) findViewById(R.id.textViewProgress);

        // 老師大頭貼
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_img_teacher_kate);
        // The bundled teacher picture is cropped into a circle before display.
        imageViewTeacher.setImageDrawable(Imaging.GetCircularDrawable(getResources(), bitmap));

        // 觀看影片教學老師名字
        textViewVideoTeacher.setText(String.format(mSRActivity.getResources().getString(R.string.label_teacher_format),
                mSRActivity.getResources().getString(R.string.item_video_teacher_name)));

        // 題庫 recyclerView
        recyclerViewQuestion.setNestedScrollingEnabled(false);
        // The recycler does its own nested scrolling off so the outer scroll view drives all
        // scrolling.
        recyclerViewQuestion.setLayoutManager(new GridLayoutManager(mSRActivity, PageLesson.SPAN_COUNT));
        recyclerViewQuestion.addItemDecoration(new SimpleItemDecoration(PageLesson.SPAN_COUNT, SimpleItemDecoration.Type.Top));

        mLessonRecyclerViewAdapter = new LessonRecyclerViewAdapter(mSRActivity);
        recyclerViewQuestion.setAdapter(mLessonRecyclerViewAdapter);
        // The clicked grid position is passed on as the problem index of the test page.
        mLessonRecyclerViewAdapter.setRecyclerOnClickListener(new RecyclerOnClickAdapter() {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder, int position) {
                // 點下去後直接開啟該 pageTest
                showPageTest(position);
                return true;
            }
        });

        // nestedScrollView scroll 監聽事件
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // header 底部與內容上方分隔線判別
                if (scrollY >= textViewLessonCaption.getBottom()) {
                    if (linearLayoutToolbar.getVisibility() != View.VISIBLE) {
                        linearLayoutToolbar.setVisibility(View.VISIBLE);
                        // On first reveal the toolbar is placed a full height above its slot, so
                        // it slides down rather than popping in.
                        linearLayoutToolbar.setTranslationY(-linearLayoutToolbar.getHeight());
                    }

                    // Offset is the scroll past the caption minus the toolbar height, capped at 0.
                    // Example: caption bottom 400, toolbar height 100, scrollY 450 gives -50, half
                    // shown; scrollY 520 gives 20, capped to 0, fully shown.
                    float checkDistance = linearLayoutToolbar.getHeight();
                    float scrollDistance = scrollY - textViewLessonCaption.getBottom() - checkDistance;
                    float translationY = Math.min(scrollDistance, 0);

                    if (!isToolbarAnimRunning) {
                        // Once the offset reaches 0 it stays there until scrolling back above the
                        // caption hides the toolbar, which resets it to -height next time.
                        if (linearLayoutToolbar.getTranslationY() != 0) {
                            linearLayoutToolbar.setTranslationY(translationY);
                        }
                    }
                } else {
                    linearLayoutToolbar.setVisibility(View.GONE);
                }

                // Re-evaluates the bottom shadow on every scroll using the content height and
                // viewport height.
                animationScroll(relativeLayoutContentsContainer.getHeight(), v.getHeight(), scrollY);
            }
        });

        nestedScrollView.setScrollListener(new StateNestedScrollView.NestedScrollViewScrollStateListener() {
            @Override
            public void onNestedScrollViewStateChanged(int scrollState) {
                // 0: 停止捲動
                if (scrollState == 0) {
                    // A scroll state of 0 means scrolling stopped; a partly hidden toolbar
                    // (negative offset) is then animated fully into view.
                    if (linearLayoutToolbar.getVisibility() == View.VISIBLE) {
                        float translationY = linearLayoutToolbar.getTranslationY();

                        if (!isToolbarAnimRunning && translationY < 0) {
                            isToolbarAnimRunning = true;
                            linearLayoutToolbar.animate().setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isToolbarAnimRunning = false;
                                }
                            }).translationY(0).start();
                        }
                    } else {
                        // With the toolbar gone, the flag is cleared so a later reveal is not
                        // blocked by a stale value.
                        isToolbarAnimRunning = false;
                    }
                }
            }
        });

        // Posted so it runs after layout, when both heights are measured; checks the shadow at
        // scroll position 0.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                animationScroll(relativeLayoutContentsContainer.getHeight(), nestedScrollView.getHeight(), 0);
            }
        });

        // Moving to the next lesson closes this page, which also triggers beforeFinishAction.
        SRObserverManager.AddObserver(this, SRObserverManager.ObserverFilter.COURSE_NEXT_LESSON, new SRObserverV2() {
            @Override
            public void act() {
                // 進入下一課時此頁需關閉，故 finish 此 page
                finish();
            }
        });

        // coachMark
        final PrefsByUser prefsByUser = PrefsByUser.getGlobalInstance();
        // The coach mark is shown only while this per-user flag is false; it is set to true before
        // showing, so it appears once.
        final boolean existCoachMark = prefsByUser.getBoolean(mSRActivity, "coachMark_lesson_video", false);
        if (existCoachMark == false) {
            imageViewVideo.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the image is laid out and its screen position is real.
                    int[] videoLocation = new int[2];
                    imageViewVideo.getLocationOnScreen(videoLocation);

                    // coachMark 只顯示一次
                    prefsByUser.putBoolean(mSRActivity, "coachMark_lesson_video", true);

                    CoachMarkLayout coachMarkLayout = new CoachMarkLayout(mSRActivity);
                    relativeLayoutRoot.addView(coachMarkLayout);
                    // Passes the vertical center of the video image on screen. Example: top at 600
                    // and height 300 give 750.
                    coachMarkLayout.showLesson(videoLocation[1] + imageViewVideo.getHeight() / 2);
                }
            });
        }
    }

    @Override
    protected void syncData() {
    }

    @Override
    protected void dataBind(){

        // The score bar is set without animation on first bind; later refreshes animate.
        bindHeader();
        bindAbility();
        bindProblems();
        bindBottomLayout(true);
    }

    @Override
    protected void pageOnResume() {

        // Null before initSRPageView; notifying refreshes problem cells whose tried state may have
        // changed in the test page.
        if(mLessonRecyclerViewAdapter != null){
            mLessonRecyclerViewAdapter.notifyDataSetChanged();
        }

        bindBottomLayout(false);
    }

    //region 資料 bind

    private void bindHeader() {
        // The lesson name appears in both the nav bar and the caption above the content; the
        // course name goes in the header title.
        textViewNavTitle.setText(mLesson.Name);
        textViewLessonTitle.setText(mCourse.Name);
        textViewLessonCaption.setText(mLesson.Name);

        applyVideoViewAtUI();
    }

    private void  applyVideoViewAtUI() {
        if (mLesson != null) {
            // Watched and unwatched states swap both the label and the check image.
            if(mLesson.isMovieViewed()) {
                textViewVideoWatch.setText(mSRActivity.getString(R.string.page_lesson_header_video_watch));
                imageViewVideoWatch.setImageResource(R.drawable.card_lobby_img_selected);
            } else {
                textViewVideoWatch.setText(mSRActivity.getString(R.string.page_lesson_header_video_noWatch));
                imageViewVideoWatch.setImageResource(R.drawable.card_lobby_img_default);
            }
        }
    }

    private void bindAbility() {

        Map<DataProblem.Valuation, Integer> valuationMap = mLesson.getValuationMap();

        // The first two keys, in the map's own iteration order, are named in the caption, so the
        // map needs at least two entries.
        DataProblem.Valuation [] valuation = valuationMap.keySet().toArray(new DataProblem.Valuation[valuationMap.size()]);

        String topValuationName     = String.format(mSRActivity.getString(R.string.page_lesson_ability_format), valuation[0].getLabel());
        String bottomValuationName  = String.format(mSRActivity.getString(R.string.page_lesson_ability_format), valuation[1].getLabel());
        String message = String.format(mSRActivity.getString(R.string.page_lesson_ability_caption), topValuationName, bottomValuationName);

        Spannable spannable = new SpannableString(message);
        // indexOf finds the first occurrence of each formatted name, and those ranges are made
        // bold.
        int topNameStart        = message.indexOf(topValuationName);
        int bottomNameStart     = message.indexOf(bottomValuationName);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), topNameStart, topNameStart + (topValuationName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), bottomNameStart, bottomNameStart + (bottomValuationName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewAbilityCaption.setText(spannable);

        // Each value is unboxed to int, so the map must hold all four valuations or a
        // NullPointerException is thrown.
        int reading     = valuationMap.get(DataProblem.Valuation.Reading);
        int thinking    = valuationMap.get(DataProblem.Valuation.Thinking);
        int understanding = valuationMap.get(DataProblem.Valuation.Understanding);
        int calculationAbility = valuationMap.get(DataProblem.Valuation.CalculationAbility);

        abilityLayoutReading.setProgress(reading);
        abilityLayoutThinking.setProgress(thinking);
        abilityLayoutUnderstanding.setProgress(understanding);
        abilityLayoutCalculationAbility.setProgress(calculationAbility);
    }

    private void bindProblems() {
        // Replaces the grid items with the lesson test's problem array.
        mLessonRecyclerViewAdapter.itemReset(mLesson.mTest.getDataArray());
    }

    /**
     * header 以下進度圖
     */
    public void bindBottomLayout(boolean isInitAnim) {

        if (mLesson != null) {

            // Returns without change when no lesson is loaded.
            int score = mLesson.getTestScore();

            if (isInitAnim) {
                progressLayout.setProgressNoAnim(score);
            } else {
                progressLayout.setProgress(score);
            }

            // A score of 0 is highlighted in gray; any other score uses the accent color.
            int highlightColor = score == 0 ? getContext().getResources().getColor(R.color.learn_gray_less) : getContext().getResources().getColor(R.color.learn_fbd633);
            // The score is formatted into its own word first, so that exact substring can be
            // located and highlighted in the full progress text.
            String singleStyleTargetWord = String.format(mSRActivity.getString(R.string.label_score), score);
            String progressText = String.format(mSRActivity.getString(R.string.page_lesson_test_progress), singleStyleTargetWord);

            Spannable spannable = StringUtil.makeHighlightSpannable(progressText, singleStyleTargetWord, highlightColor, false);
            textViewProgress.setText(spannable);
        }
    }
   
//endregion

    private void showPageTest(int position) {

        // Navigation is skipped when the click guard reports an invalid click.
        if (!StudyRoomFunc.isInValidClick()) {
            SRNav.ShowTest(mSRActivity, courseId, lessonId, position);
        }
    }

    /**
     * header 與 content 分隔線顯示判別
     */
    private void animationScroll(int total, int height, int scrollY) {
        // The shadow hides only when content height minus viewport height minus scrollY is exactly
        // 0. Example: content 2000, viewport 1500, scrollY 500 gives 0, so it hides; scrollY 400
        // gives 100, so it shows.
        if (total - height - scrollY != 0) {
            viewBottomShadow.setVisibility(View.VISIBLE);
        } else {
            viewBottomShadow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void beforeFinishAction() {
        // Tells observers that lesson data may have changed, so pages listening for lesson changes
        // can refresh after this page closes.
        SRObserverManager.NotifyObserver(SRObserverManager.ObserverFilter.LESSON_DATA_CHANGE);
    }

//region Click

    void imageViewNavBack(){
        finish();
    }

    void buttonLessonTest(){
        // Opens the test at the first untried problem, and only when the grid has items.
        if(!mLessonRecyclerViewAdapter.isEmpty()){
            showPageTest(mLesson.mTest.getNotTriedIndex());
        }
    }

    @Override
    protected void initClicks() {

        View navBackView = findViewById(R.id.imageViewNavBack);
        if(navBackView !=null){
            navBackView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    imageViewNavBack();
                }
            });
        }

        View lessonTestView = findViewById(R.id.buttonLessonTest);
        if(lessonTestView !=null){
            lessonTestView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    buttonLessonTest();
                }
            });
        }

        // imageViewVideo 點擊事件 (影片)
        if(imageViewVideo != null) {
            imageViewVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set only for a lesson not yet watched, so returning from a
                    // rewatch doesn't mark it.
                    if (!mLesson.isMovieViewed()) {
                        isShowToastVideo = true;
                    }

                    // 是否有 wifi
                    boolean existWifi = StudyRoomFunc.isConnectingToWifi(mSRActivity);
                    // Off Wi-Fi, the player opens only if the user confirms the dialog; cancel
                    // closes it and does nothing else.
                    if (existWifi) {
                        SRNav.OpenVideoPlayer(PageLesson.this, mLesson, true);
                    } else {
                        // 沒連 wifi 顯示警告 dialog

                        new AlertDialog.Builder(mSRActivity)
                                .setMessage(mSRActivity.getResources().getString(R.string.caution_wifi_connected))
                                .setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SRNav.OpenVideoPlayer(PageLesson.this, mLesson, true);
                                    }
                                })
                                .setNegativeButton(R.string.label_cancel, null)
                                .show();
                    }
                }
            });
        }
    }

//endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared only for the video request code; the video UI is refreshed for any
        // result, since the watched state may have changed.
        if (requestCode == REQUEST_CODE_VIDEO_PLAY) {

            if (isShowToastVideo) {
                isShowToastVideo = false;
            }

        }

        // 不管透過什麼事件回到這頁，再來設定 video UI
        applyVideoViewAtUI();
    }
}
