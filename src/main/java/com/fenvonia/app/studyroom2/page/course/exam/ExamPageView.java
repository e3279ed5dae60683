/*
 * Pager page for one exam question. It hands the question to a ProblemPageView, and when an answer
 * is submitted it records the answer with the adapter and then moves the pager to the next page.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.course.lesson.component.ProblemPageView;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

public class ExamPageView extends BaseLayout implements ProblemPageView.OnProblemListener {
    protected ProblemPageView problemPageView;

    private SMCourseAExam mAExam;
    private ExamPagerAdapter mAdapter;
    protected BasePagerAdapter.OnViewPagerMoveListener mOnViewPagerMoveListener;

    public ExamPageView(Context context) {
        super(context);
    }

    public ExamPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExamPageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_page;
    }

    @Override
    protected void initViews() {
        problemPageView = findViewById(R.id.problemPageView);
    }

    /**
     * Must run before any answer is submitted, because both submit handlers use the adapter and
     * the exam stored here.
     */
    public void setDataBind(SRPage srPage, ExamPagerAdapter adapter, int position, SMCourseAExam aExam) {
        mAdapter = adapter;
        mAExam = aExam;
        problemPageView.setDataBind(srPage, position, aExam, this);
    }

    @Override
    public void onSubmitAnswerMultipleChoice(String answer) {
        mAdapter.inputAnswer(mAExam, answer);
        if (mOnViewPagerMoveListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnViewPagerMoveListener.onPageNext();
                }
            }, 400);
        }
    }

    @Override
    public void onSubmitAnswerShortAnswer(String answer) {
        mAdapter.inputAnswer(mAExam, answer);
        if (mOnViewPagerMoveListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnViewPagerMoveListener.onPageNext();
                }
            }, 400);
        }
    }

    @Override
    public void onSolved() {

    }

    /**
     * Supplied by the adapter from its fragment; it may be null.
     */
    public void setOnViewPagerMoveListener(BasePagerAdapter.OnViewPagerMoveListener onViewPagerMoveListener) {
        mOnViewPagerMoveListener = onViewPagerMoveListener;
    }
}
