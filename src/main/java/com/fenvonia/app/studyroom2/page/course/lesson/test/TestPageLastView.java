/*
 * Shows the results page at the end of a lesson test: a score line, the counts of correct and
 * wrong answers, one numbered pass or fail cell per question, and a button to move on.
 * getLayoutId, initViews and initClicks override BaseLayout hooks. setDataBind writes into the
 * views that initViews looks up, so those views must be found first. When the lesson is the last
 * one in its course, the button shows the final-test label, but its click always posts the same
 * COURSE_NEXT_LESSON notification.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class TestPageLastView extends BaseLayout
{
    // Layouts
    private TextView textViewTitle;
    private TextView textViewScoreResult;
    private TextView textViewCorrect;
    private TextView textViewWrong;
    private LinearLayout linearLayoutResultBoard;
    private Button buttonNextCourse;

    public TestPageLastView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.test_page_last;
    }

    @Override
    protected void initViews()
    {
        textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        textViewScoreResult = (TextView)findViewById(R.id.textViewScoreResult);
        textViewCorrect = (TextView)findViewById(R.id.textViewCorrect);
        textViewWrong = (TextView)findViewById(R.id.textViewWrong);
        linearLayoutResultBoard = (LinearLayout)findViewById(R.id.linearLayoutResultBoard);
        buttonNextCourse = (Button)findViewById(R.id.buttonNextCourse);

        // When the title wraps, break the line at a fixed place instead
        textViewTitle.post(new Runnable()
        {
            @Override
            public void run() {
                // The check runs inside post so that it happens after layout; before layout,
                // getLineCount has no measured width to work from and reports no lines.
                if (textViewTitle.getLineCount() > 1)
                {
                    Resources res = getContext().getResources();
                    String strOriginal = res.getString(R.string.page_test_pageLast_title);
                    // The break goes right after a fixed substring of the resource text. If that
                    // substring is missing, replace changes nothing and the title stays as it was.
                    String strReplace = strOriginal.replace("문제를 ", "문제를\n");
                    textViewTitle.setText(strReplace);
                }
            }
        });
    }

    /**
     * Fills the page from the lesson's test data. The adapter calls this again when it rebinds the
     * page, so each step overwrites or clears what the previous binding left.
     */
    public void setDataBind(SMLesson lesson)
    {
        ArrayList<SMLessonATest> atests = lesson.mTest.getDataArray();

        int testCount = lesson.mTest.getDataCount();
        int correctCount = lesson.mTest.getCorrectCount();

        // The score is ten points per correct answer, passed into the format string as a whole
        // number. For example, 7 correct gives 70.
        textViewScoreResult.setText(String.format(getContext().getResources().getString(R.string.page_test_pageLast_scoreResult), correctCount * 10));

        textViewCorrect.setText(String.valueOf(correctCount));

        // Any question not counted as correct is shown as wrong. For example, 10 questions with 7
        // correct gives 3.
        textViewWrong.setText(String.valueOf(testCount - correctCount));

        // Clearing first keeps a rebind from adding a second row of cells after the first.
        linearLayoutResultBoard.removeAllViews();
        for (int i = 0, cnt = atests.size(); i < cnt; i++)
        {
            LinearLayout view = (LinearLayout)inflate(getContext(), R.layout.test_last_score, null);
            // A width of 0 with weight 1 gives every cell an equal share of the board. With 10
            // questions, each cell takes a tenth.
            view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

            TextView textView = (TextView)view.findViewById(R.id.textViewNumber);
            textView.setText(String.valueOf(i + 1));

            ImageView imageView = (ImageView)view.findViewById(R.id.imageViewResult);
            if (atests.get(i).isSolved())
            {
                imageView.setImageResource(R.drawable.normaltest_ic_pass);
            }
            else
            {
                // Only wrong answers change the cell background; passed cells keep the one from
                // the layout.
                view.setBackgroundResource(R.drawable.shape_bg_test_last_wrong_box);
                imageView.setImageResource(R.drawable.normaltest_ic_unpass);
            }
            linearLayoutResultBoard.addView(view);
        }

        SMCourse course = lesson.mModel.Program.findCourseByLessonId(lesson.Id);
        if (course != null)
        {
            // The lesson index equals count minus one only for the last lesson of the course, so
            // only then does the button get the final-test label. Otherwise, and when no course is
            // found, it keeps its current text.
            if (course.getLessonIndex(lesson.Id) == course.getLessonCount() - 1)
            {
                buttonNextCourse.setText(mContext.getResources().getString(R.string.page_test_pageLast_btn_finalTest));
            }
        }
    }

    @Override
    protected void initClicks()
    {
        if (buttonNextCourse != null)
        {
            buttonNextCourse.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The click is dropped whenever StudyRoomFunc reports it as invalid.
                    if (StudyRoomFunc.isInValidClick(v))
                    {
                        return;
                    }
                    SRObserverManager.NotifyObserver(SRObserverManager.ObserverFilter.COURSE_NEXT_LESSON);
                }
            });
        }
    }
}
