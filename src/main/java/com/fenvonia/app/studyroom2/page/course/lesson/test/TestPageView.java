/*
 * Shows a single test question inside the test pager and links the embedded ProblemPageView to the
 * lesson model. setDataBind stores the course, lesson and question, then hands the question to
 * ProblemPageView with this view as its listener. When ProblemPageView submits an answer, the
 * answer is recorded through SMLessonATest.inputAnswer, and the handler then plays the submit
 * animation with the new solved state. onSolved reveals the next button, which passes the move on
 * to the pager listener the adapter set.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.course.lesson.component.ProblemPageView;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

public class TestPageView extends BaseLayout implements ProblemPageView.OnProblemListener
{
    // studyroom classes
    private SMCourse mCourse;
    private SMLesson mLesson;
    private SMLessonATest mATest;
    //layouts
    protected Button buttonNext;

    protected ProblemPageView problemPageView;

    // service property
    protected BasePagerAdapter.OnViewPagerMoveListener mOnViewPagerMoveListener;

    public TestPageView(Context context)
    {
        super(context);
    }

    public TestPageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TestPageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.test_page;
    }

    @Override
    protected void initViews()
    {
        buttonNext = (Button)findViewById(R.id.buttonNext);
        problemPageView = (ProblemPageView)findViewById(R.id.problemPageView);
    }

    @Override
    protected void initClicks()
    {
        if (buttonNext != null)
        {
            buttonNext.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    buttonNext(v);
                }
            });
        }
    }

    /**
     * Problem history is turned on before binding so that ProblemPageView sets up with it enabled.
     */
    public void setDataBind(SRPage page, SMCourse course, SMLesson lesson, int index, SMLessonATest atest)
    {

        mCourse = course;
        mLesson = lesson;
        mATest = atest;


        problemPageView.setShowHistory(true);
        problemPageView.setDataBind(page, index, atest, this);
    }

    @Override
    public void onSubmitAnswerMultipleChoice(final String answerString)
    {
        // The animation runs inside the handler so that isSolved is read after inputAnswer has
        // recorded the answer. The short-answer callback below follows the same path.
        mATest.inputAnswer(mCourse, mLesson, answerString, 0L, new SRActionSimpleHandler()
        {
            @Override
            public void act()
            {
                problemPageView.showSubmitAnimation(mATest.isSolved(), answerString);
            }
        });
    }

    @Override
    public void onSubmitAnswerShortAnswer(final String answerString)
    {
        mATest.inputAnswer(mCourse, mLesson, answerString, 0L, new SRActionSimpleHandler()
        {
            @Override
            public void act()
            {
                problemPageView.showSubmitAnimation(mATest.isSolved(), answerString);
            }
        });
    }

    @Override
    public void onSolved()
    {
        // Fires when ProblemPageView reports the question solved, so the user can only move on
        // from that point.
        buttonNext.setVisibility(View.VISIBLE);
    }

    public void setOnViewPagerMoveListener(BasePagerAdapter.OnViewPagerMoveListener listener)
    {
        mOnViewPagerMoveListener = listener;
    }

    /**
     * With no listener set, the click does nothing.
     */
    protected void buttonNext(View view)
    {
        if (StudyRoomFunc.isInValidClick(view))
        {
            return;
        }

        if (mOnViewPagerMoveListener != null)
        {
            mOnViewPagerMoveListener.onPageNext();
        }
    }
}
