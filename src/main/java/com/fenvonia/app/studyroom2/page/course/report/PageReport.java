/*
 * Builds a course result screen from the course found by the id passed in the page arguments. It
 * shows a header with a pass/fail flag, badge, date, score sentence and expected rank, a list of
 * per-lesson results, a four-column grid of exam item marks, an assessment block for wrongly
 * answered problems, and retry and next-course buttons. The id travels from Build through the
 * argument bundle into courseId. initSRPageInject turns it into mCourse and both list adapters,
 * and initSRPageView then finds the views and fills every section from mCourse, so it depends on
 * the inject step having run first. Tapping the collapse bar animates it away over the stats
 * container.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMCourseExam;
import com.fenvonia.app.studyroom2.model.SMProgram;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.component.AssessmentLayout;
import com.fenvonia.app.studyroom2.page.course.lesson.component.SimpleItemDecoration;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.components.SRCapabilityGraph;

public class PageReport extends SRPage {
    /**
     * Bundle key that Build writes the course id under and injectFragmentArguments reads it back
     * from.
     */
    public static final String COURSE_ID_ARG = "courseId";

    String courseId;

    private SMCourse mCourse;

    private LessonResultRecyclerViewAdapter mLessonResultRVAdapter;
    private CourseExamRecyclerViewAdapter mCourseExamRVAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.page_report;
    }

    /**
     * Creates the page with the course id stored in its argument bundle, which is the only route
     * by which courseId gets a value in this class.
     */
    public static PageReport Build(String _courseId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_ARG, _courseId);

        PageReport pageReport = new PageReport();
        pageReport.setArguments(bundle);
        return pageReport;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle bundle = getArguments();
        // With no bundle, or a bundle lacking the key, courseId stays null.
        if(bundle != null) {
            if(bundle.containsKey(COURSE_ID_ARG)) {
                courseId = bundle.getString(COURSE_ID_ARG);
            }
        }
    }


    @Override
    protected void initSRPageInject() {
        mCourse = mSRActivity.mModel.Program.findCourse(courseId);

        // Both adapters are built only when the id resolves to a course; otherwise the page
        // finishes without creating them.
        if(mCourse != null) {
            mLessonResultRVAdapter = new LessonResultRecyclerViewAdapter(mSRActivity, mCourse.getLessons());
            // The header view is added to the lesson adapter before any item rows are shown, so it
            // sits above the lesson results.
            mLessonResultRVAdapter.addHeaderView(new LessonResultItemHeaderView(mSRActivity));

            mCourseExamRVAdapter = new CourseExamRecyclerViewAdapter(mSRActivity, mCourse.getExam().getDataArray());
        }
        else {
            finish();
        }
    }

    private RelativeLayout relativeLayoutRoot;

    TextView textViewCourseName;

    TextView textViewDate;

    TextView textViewReport;

    TextView textViewExpectRank;

    TextView textViewResultOpinion;

    ImageView imageViewReportBadge;

    ImageView imageViewFlag;

    RecyclerView recyclerViewLessonResult;

    AssessmentLayout assessmentLayout;

    SRCapabilityGraph graphCapability;

    @Override
    protected void initSRPageView() {
        // Every view field has to be assigned before the init calls further down, because each of
        // those methods reads these fields directly.
        relativeLayoutRoot = (RelativeLayout)findViewById(R.id.relativeLayoutRoot);

        textViewCourseName = (TextView)findViewById(R.id.textViewCourseName);
        textViewResultOpinion = (TextView)findViewById(R.id.textViewResultOpinion);

        textViewDate = (TextView)findViewById(R.id.textViewDateTitle);

        imageViewReportBadge = (ImageView)findViewById(R.id.imageViewReportBadge);
        imageViewFlag = (ImageView)findViewById(R.id.imageViewFlag);

         graphCapability = (SRCapabilityGraph)findViewById(R.id.graphCapability);

        // 成績報告
        textViewReport = (TextView)findViewById(R.id.textViewReport);

        textViewExpectRank = (TextView)findViewById(R.id.textViewExpectRank);
        recyclerViewCourseExamMark =(RecyclerView)findViewById(R.id.recyclerViewCourseExamMark);
        linearLayoutReportStatsContainer=(LinearLayout)findViewById(R.id.linearLayoutReportStatsContainer);

        // 受講レベル
        recyclerViewLessonResult = (RecyclerView)findViewById(R.id.recyclerViewLessonResult);

        relativeLayoutAssessment = (RelativeLayout)findViewById(R.id.relativeLayoutAssessment);
        assessmentLayout = (AssessmentLayout)findViewById(R.id.assessmentLayout);

        linearLayoutContents = (LinearLayout)findViewById(R.id.linearLayoutContents);

        relativeLayoutCollapse = (RelativeLayout)findViewById(R.id.relativeLayoutCollapse);

        buttonRetry = (Button)findViewById(R.id.buttonRetry);

        initHeader();

        initLesson();

        initAbility();

        initAssessment();

        initLessonMarkResult();

        // Retry is offered only while the final test is not passed; a passed course hides the
        // button entirely.
        if(mCourse.isPassFinalTest()) {
            buttonRetry.setVisibility(View.GONE);
        }
        else {
            buttonRetry.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onAnimationEnded() {
        super.onAnimationEnded();
    }

    private void initHeader() {
        textViewCourseName.setText(mCourse.Name);
        // The date shown is the exam's submit time in the YMde format, not the current date.
        textViewDate.setText(StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMde, mCourse.getExam().getSubmitTime()));

        boolean isPass = mCourse.isPassFinalTest();

        SMCourseExam exam = mCourse.getExam();

        // The correct-count phrase is built on its own so it can be inserted into the report
        // sentence and then located again for styling.
        String correctString = String.format(mSRActivity.getString(R.string.page_report_header_result_problem), exam.getCorrectCount());

        String resultString;
        int resultColor;

        if(isPass) {
            imageViewFlag.setImageResource(R.drawable.finaltest_detail_img_successflag);
            imageViewReportBadge.setImageResource(R.drawable.finaltest_detail_img_successbadge);

            resultString = mSRActivity.getString(R.string.page_report_header_result_pass);
            resultColor = mSRActivity.getResources().getColor(R.color.learn_report_result_pass);
        }
        else {
            imageViewFlag.setImageResource(R.drawable.finaltest_detail_img_failflag);
            imageViewReportBadge.setImageResource(R.drawable.finaltest_detail_img_failbadge);

            resultString = mSRActivity.getString(R.string.page_report_header_result_fail);
            resultColor = mSRActivity.getResources().getColor(R.color.learn_report_result_fail);
        }

        // The total item count is turned into a string before formatting, and the correct phrase
        // and pass/fail word fill the remaining slots of the report template.
        String reportString = String.format(mSRActivity.getString(R.string.page_report_header_result), "" + exam.getDataCount(), correctString, resultString);

        SpannableString spannableStringReport = new SpannableString(reportString);

        // The correct phrase is found by its last occurrence and the pass/fail word by its first,
        // and each range gets a colour span plus bold over exactly that text's length. The correct
        // phrase is always white, while the result word uses the pass or fail colour chosen above.
        int correctIndex = reportString.lastIndexOf(correctString);
        spannableStringReport.setSpan(new ForegroundColorSpan(mSRActivity.getResources().getColor(R.color.learn_white)), correctIndex, correctIndex + correctString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringReport.setSpan(new StyleSpan(Typeface.BOLD), correctIndex, correctIndex + correctString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int resultIndex = reportString.indexOf(resultString);
        spannableStringReport.setSpan(new ForegroundColorSpan(resultColor), resultIndex, resultIndex + resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringReport.setSpan(new StyleSpan(Typeface.BOLD), resultIndex, resultIndex + resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewReport.setText(spannableStringReport);

        // Expected rank falls as the correct count drops: 9 or more gives 1, 8 gives 2, 7 gives 3,
        // 6 gives 4, 5 gives 5, and anything lower gives 6. For example, 7 correct shows "3".
        int rank= mCourse.getExam().getCorrectCount()>=9? 1:mCourse.getExam().getCorrectCount()==8? 2:mCourse.getExam().getCorrectCount()==7? 3:mCourse.getExam().getCorrectCount()==6? 4:mCourse.getExam().getCorrectCount()==5? 5:6;
        textViewExpectRank.setText(""+rank);
        if (isPass){
            textViewResultOpinion.setText(String.format(mSRActivity.getString(R.string.page_report_header_result_opinion_pass), mCourse.Name));
        }else{
            textViewResultOpinion.setText(String.format(mSRActivity.getString(R.string.page_report_header_result_opinion_unPass), mCourse.Name));
        }

    }

    private void initLesson() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mSRActivity, LinearLayoutManager.VERTICAL, false);
        recyclerViewLessonResult.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so this list scrolls with the surrounding page instead of on its
        // own.
        recyclerViewLessonResult.setNestedScrollingEnabled(false);
        recyclerViewLessonResult.addItemDecoration(new LessonResultItemDecoration());
        recyclerViewLessonResult.setAdapter(mLessonResultRVAdapter);

    }

    private void initAbility() {
        graphCapability.set(0xfffd2c41,0xff29d65a,(float)Math.random(),(float)Math.random(),(float)Math.random(),(float)Math.random());
    }

    RelativeLayout relativeLayoutAssessment;

    private void initAssessment() {
        // The whole assessment section is shown only when the wrong-problem summary counts at
        // least one problem.
        SMProgram.ExamProblemsInfo examProblemsInfo = mSRActivity.mModel.Program.ComputeWrongExamProblemsInfo(mCourse);

        if(examProblemsInfo.ProblemCount == 0) {
            relativeLayoutAssessment.setVisibility(View.GONE);
        }
        else {
            relativeLayoutAssessment.setVisibility(View.VISIBLE);

            // Both time averages are divided by 1000 and truncated to int, so an average of 12345
            // is passed as 12. The correct average is narrowed to float.
            assessmentLayout.bind((float)examProblemsInfo.CorrectAverage, (int)(examProblemsInfo.TryTimeAverage / 1000.0), (int)(examProblemsInfo.MyTryTimeAverage / 1000.0));
        }
    }

    RecyclerView recyclerViewCourseExamMark;

    LinearLayout linearLayoutReportStatsContainer;

    private void initLessonMarkResult() {
        // The exam marks are laid out four per row, and the decoration is given that same span
        // count so its spacing follows the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mSRActivity, 4, GridLayoutManager.VERTICAL, false);
        recyclerViewCourseExamMark.setLayoutManager(gridLayoutManager);
        SimpleItemDecoration simpleItemDecoration = new SimpleItemDecoration(gridLayoutManager.getSpanCount());
        recyclerViewCourseExamMark.addItemDecoration(simpleItemDecoration);
        recyclerViewCourseExamMark.setNestedScrollingEnabled(false);
        recyclerViewCourseExamMark.setAdapter(mCourseExamRVAdapter);
    }

    @Override
    protected void initClicks() {
        // Each listener is attached only when its view exists in the inflated layout.
        if (relativeLayoutCollapse != null){
            relativeLayoutCollapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relativeLayoutCollapse(v);
                }
            });
        }

        if(buttonRetry != null) {
            buttonRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying counts as allowed when the subscription is active or the trial is
                    // in its TrialStart state; otherwise an authority-expired alert is shown and
                    // the page stays.
                    boolean hasLogin = mSRActivity.mServer().mNetworking.isSubScriptionActivated() || mSRActivity.mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart;

                    if(hasLogin) {
                        // This page finishes before the exam is shown for the same courseId, so
                        // the report is not kept beneath the new exam.
                        finish();
                        SRNav.ShowExam(mSRActivity, courseId);
                    }
                    else {
                        SRNav.ShowAlertDialog(mSRActivity, mSRActivity.getResources().getString(R.string.page_dialog_alert_authorityExpired_title), mSRActivity.getResources().getString(R.string.page_dialog_alert_authorityExpired_message));
                    }
                }
            });
        }

        // This button is looked up only here and is not held in a field.
        View buttonNextCourse = findViewById(R.id.buttonNextCourse);
        if(buttonNextCourse != null) {
            buttonNextCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonNextCourse();
                }
            });
        }
    }

    RelativeLayout relativeLayoutCollapse;

    LinearLayout linearLayoutContents;

    /**
     * Collapses the tapped bar by shrinking it vertically from its top edge while sliding the
     * stats container up by the bar's height, both over 250 ms. When the animation ends, the bar
     * is removed from linearLayoutContents and the container's offset is reset.
     */
    void relativeLayoutCollapse(final View view) {
        // Disabling the bar first stops further taps from starting the animation again while it
        // runs.
        view.setEnabled(false);

        linearLayoutReportStatsContainer.setVisibility(View.VISIBLE);

        // The animation is posted so it runs after layout, when getMeasuredHeight of the bar gives
        // the distance the container has to move.
        linearLayoutReportStatsContainer.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                // A pivot of 0 makes the scale shrink toward the bar's top edge, matching the
                // container moving upward into the freed space.
                view.setPivotY(0);

                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleY", 1, 0),
                        ObjectAnimator.ofFloat(linearLayoutReportStatsContainer, "translationY", 0, - view.getMeasuredHeight()));
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        linearLayoutContents.removeView(view);
                        // The translation is reset after removal because the container now sits in
                        // the bar's old place through layout alone, and keeping the offset would
                        // shift it up a second time.
                        linearLayoutReportStatsContainer.setTranslationY(0);
                    }
                });
                animatorSet.setDuration(250);
                animatorSet.start();
            }
        });
    }

    void buttonNextCourse() {
        // The map is shown only when isInValidClick returns false.
        if(!StudyRoomFunc.isInValidClick()) {
            SRNav.ShowMap(mSRActivity);
        }
    }

    private Button buttonRetry;


}
