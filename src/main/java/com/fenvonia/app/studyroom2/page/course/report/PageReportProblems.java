/*
 * Pages through the exam problems of one course in explanation mode, starting on the problem whose
 * id was passed in. Build puts the course and problem ids into the arguments,
 * injectFragmentArguments copies them into fields, and initSRPageInject resolves the course and
 * creates the pager adapter over its exam data. View setup then binds the pager. From then on,
 * every page selection, whether by swipe or by the previous/next labels, goes through
 * toolbarChange to refresh the title and the enabled state of both labels.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.ProblemViewPager;
import com.fenvonia.app.studyroom2.view.viewpager.TestPageTransformer;

public class PageReportProblems extends SRPage {
    public static final String COURSE_ID_ARG = "courseId";
    public static final String PROBLEM_ID_ARG = "problemId";

    private String courseId;
    private String problemId;

    private SMCourse mSMCourse;
    private TextView textViewNavTitle;
    private TextView textViewNavPrevious;
    private TextView textViewNavNext;
    private ProblemViewPager problemViewPager;

    private ProblemsPagerAdapter mProblemsPagerAdapter;

    public static PageReportProblems Build(String _courseId, String _problemId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID_ARG, _courseId);
        bundle.putString(PROBLEM_ID_ARG, _problemId);

        PageReportProblems pageReportProblems = new PageReportProblems();
        pageReportProblems.setArguments(bundle);

        return pageReportProblems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_report_problem;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.containsKey(COURSE_ID_ARG)) {
                courseId = bundle.getString(COURSE_ID_ARG);
            }
            if(bundle.containsKey(PROBLEM_ID_ARG)) {
                problemId = bundle.getString(PROBLEM_ID_ARG);
            }
        }
    }

    @Override
    protected void initSRPageInject() {
        mSMCourse = mSRActivity.mModel.Program.findCourse(courseId);

        // The page is passed twice, once as the SRPage the problem views bind to and once as the
        // Fragment the base adapter takes.
        mProblemsPagerAdapter = new ProblemsPagerAdapter(mSRActivity, this, mSMCourse, this);
    }

    @Override
    protected void initSRPageView() {
        textViewNavTitle = (TextView)findViewById(R.id.textViewNavTitle);
        textViewNavPrevious = (TextView)findViewById(R.id.textViewNavPrevious);
        textViewNavNext = (TextView)findViewById(R.id.textViewNavNext);
        problemViewPager = (ProblemViewPager)findViewById(R.id.problemViewPager);

        problemViewPager.setPageTransformer(false, new TestPageTransformer(TestPageTransformer.TransformType.SLIDE_OVER));
        // Swipes and programmatic page changes both reach toolbarChange through this listener.
        problemViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbarChange(position);
            }
        });

        problemViewPager.setAdapter(mProblemsPagerAdapter);
        // The starting page is the exam index of problemId within the course's exam.
        problemViewPager.setCurrentItem(mSMCourse.getExam().getAExamIndex(problemId));
        // The toolbar is refreshed once directly for the starting page rather than left to the
        // listener.
        toolbarChange(problemViewPager.getCurrentItem());
    }

    /**
     * nav title change
     *
     * @param position position of slide
     */
    private void toolbarChange(int position) {
        String navTitle = mSRActivity.getResources().getString(R.string.page_exam_nav_title);
        navTitle = navTitle.concat(" ");

        // Positions are shown 1-based, so position 2 of 10 items reads as problem 3 of 10.
        String title = String.format(mSRActivity.getResources().getString(R.string.label_problem_number), position + 1, mProblemsPagerAdapter.getItemCount());

        textViewNavTitle.setText(navTitle.concat(title));

        // Previous defaults on and next off, which is the state kept for the last page. The first
        // page flips both, a middle page enables both, and an empty adapter disables both.
        boolean previous = true;
        boolean next = false;

        int lastIndexOfQuestion = mProblemsPagerAdapter.getCount() - 1;

        if (lastIndexOfQuestion < 0) {
            previous = false;
        } else if (position == 0) {
            previous = false;
            next = true;
        } else if (position != lastIndexOfQuestion) {
            next = true;
        }

        textViewNavPrevious.setEnabled(previous);
        textViewNavNext.setEnabled(next);

        // The soft keyboard is hidden on every page change.
        StudyRoomFunc.hideSoftKeyboard(mSRActivity);
    }

    @Override
    protected void initClicks() {
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if(imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (textViewNavPrevious != null){
            textViewNavPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewNavPrevious();
                }
            });
        }

        if (textViewNavNext != null){
            textViewNavNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewNavNext();
                }
            });
        }

    }

    void textViewNavPrevious() {
        int currentItem = problemViewPager.getCurrentItem();
        // On the first page the previous label has no effect.
        if (currentItem != 0) {
            problemViewPager.setCurrentItem(currentItem -1);
        }
    }

    void textViewNavNext() {
        int currentItem = problemViewPager.getCurrentItem();
        // Moving forward stops at the last index, getCount minus one.
        if (currentItem < (mProblemsPagerAdapter.getCount() - 1)) {
            problemViewPager.setCurrentItem(currentItem + 1);
        }
    }
}
