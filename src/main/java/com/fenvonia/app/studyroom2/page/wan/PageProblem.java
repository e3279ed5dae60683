/*
 * Shows one stored problem in explain mode with its answer history, taken from either a lesson
 * test or the course exam. Build puts the course, lesson and problem ids into the arguments, and
 * injectFragmentArguments reads them back. initSRPageView looks up the course, the optional lesson
 * and the problem, then picks the toolbar colour, title and problem index according to whether a
 * lesson was found. Answers submitted from ProblemPageView go through the problem's inputAnswer,
 * and its callback plays the submit animation with the resulting solved state.
 */
package com.fenvonia.app.studyroom2.page.wan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMADataProblem;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.course.lesson.component.ProblemPageView;

public class PageProblem extends SRPage implements ProblemPageView.OnProblemListener {

    public static final String                  COURSE_ID_ARG   = "courseId";
    public static final String                  LESSON_ID_ARG   = "lessonId";
    public static final String                  PROBLEM_ID_ARG  = "problemId";

    /**
     * Package-visible ids filled from the arguments; any missing key leaves its id null.
     */
    String                                      courseId;
    String                                      lessonId;
    String                                      problemId;
    private RelativeLayout                      relativeLayoutToolbar;
    private TextView                            textViewNavTitle;
    private ProblemPageView                     problemPageView;

    private SMCourse                            mCourse;
    private SMLesson                            mLesson;
    private SMADataProblem                      mAProblem;

    @Override
    public int getLayoutId() {
        return R.layout.page_problem;
    }

    public static PageProblem Build(String _courseId, String _lessonId, String _problemId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_ARG, _courseId);
        bundle.putString(LESSON_ID_ARG, _lessonId);
        bundle.putString(PROBLEM_ID_ARG, _problemId);

        PageProblem page = new PageProblem();
        page.setArguments(bundle);

        return page;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(COURSE_ID_ARG)) {
                this.courseId = bundle.getString(COURSE_ID_ARG);
            }
            if (bundle.containsKey(LESSON_ID_ARG)) {
                this.lessonId = bundle.getString(LESSON_ID_ARG);
            }
            if (bundle.containsKey(PROBLEM_ID_ARG)) {
                this.problemId = bundle.getString(PROBLEM_ID_ARG);
            }
        }
    }

    @Override
    protected void initSRPageInject() {
    }

    @Override
    protected void initSRPageView() {
        this.relativeLayoutToolbar = (RelativeLayout) findViewById(R.id.relativeLayoutToolbar);
        this.textViewNavTitle = (TextView) findViewById(R.id.textViewNavTitle);

        this.problemPageView = (ProblemPageView) findViewById(R.id.problemPageView);

        this.mCourse = this.mSRActivity.mModel.Program.findCourse(this.courseId);
        // A null lessonId sends the page to the course exam. A lesson id that findLesson cannot
        // resolve also leaves mLesson null and takes the exam branch.
        this.mLesson = this.lessonId != null ? mCourse.findLesson(this.lessonId) : null;
        int problemIndex;

        // In the lesson branch, the problem and its index come from the lesson test and the
        // toolbar uses the default colour; the exam branch uses the course exam and the pressed
        // colour.
        if (this.mLesson != null) {
            this.mAProblem = this.mLesson.mTest.findATestByProblemId(this.problemId);
            this.relativeLayoutToolbar.setBackgroundResource(R.color.learn_misty_default);
            this.textViewNavTitle.setText(mSRActivity.getResources().getString(R.string.page_test_nav_title));
            problemIndex = this.mLesson.mTest.getATestIndex(this.problemId);
        } else {
            this.mAProblem = this.mCourse.getExam().findAExamByProblemId(this.problemId);
            this.relativeLayoutToolbar.setBackgroundResource(R.color.learn_misty_pressed);
            this.textViewNavTitle.setText(mSRActivity.getResources().getString(R.string.page_exam_nav_title));
            problemIndex = this.mCourse.getExam().getAExamIndex(this.problemId);
        }

        // Explain mode and history are set before setDataBind, which receives this page both as
        // its first argument and as its listener.
        problemPageView.setExplainMode(true);
        problemPageView.setShowHistory(true);
        problemPageView.setDataBind(this, problemIndex, this.mAProblem, this);
    }

    @Override
    public void onSubmitAnswerMultipleChoice(final String answer) {
        // Multiple-choice and short answers follow the same path, each passing 0L unchanged.
        mAProblem.inputAnswer(this.mCourse, this.mLesson, answer, 0L, new SRActionSimpleHandler() {

            @Override
            public void act() {
                // isSolved is read inside the callback, after inputAnswer has processed the
                // answer.
                problemPageView.showSubmitAnimation(mAProblem.isSolved(), answer);
            }
        });
    }

    @Override
    public void onSubmitAnswerShortAnswer(final String answer) {
        mAProblem.inputAnswer(this.mCourse, this.mLesson, answer, 0L, new SRActionSimpleHandler() {

            @Override
            public void act() {
                problemPageView.showSubmitAnimation(mAProblem.isSolved(), answer);
            }
        });
    }

    @Override
    public void onSolved() {

    }

    @Override
    protected void initClicks() {
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if (imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

}
