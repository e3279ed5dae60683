/*
 * Shows one lesson's result row: the lesson name, how many of its tests appear in the current
 * course's exam, and how many of those were solved or not. bind goes through the lesson's test
 * list and looks up each problem id in the exam of the program's current course.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.model.SMCourseExam;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.page.BaseLayout;

import java.util.ArrayList;

public class LessonResultItemView extends BaseLayout {
    private TextView textViewLessonName, textViewCorrect, textViewCount, textViewWrong;

    public LessonResultItemView(Context context) {
        super(context);
    }

    public LessonResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonResultItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // --- Overrided

    @Override
    protected int getLayoutId() {
        return R.layout.report_lesson_result_item;
    }

    @Override
    protected void initViews() {
        textViewLessonName = (TextView) findViewById(R.id.textViewLessonName);
        textViewCorrect = (TextView) findViewById(R.id.textViewCorrect);
        textViewCount = (TextView) findViewById(R.id.textViewCount);
        textViewWrong = (TextView) findViewById(R.id.textViewWrong);
    }

    // --- Public methods

    public void bind(SMLesson lesson) {
        textViewLessonName.setText(lesson.Name);

        // The exam is taken from the program's current course, not from the lesson, so the counts
        // depend on which course is current.
        SMCourseExam courseExam = lesson.mModel.Program.getCurrentCourse().getExam();
        ArrayList<SMLessonATest> arrayList = lesson.mTest.getDataArray();
        int size = arrayList.size();
        int correct = 0;
        int count = 0;
        int wrong = 0;

        for(int i = 0; i < size; i++){
            // Tests with no matching exam entry are skipped, so count equals correct plus wrong
            // and can be smaller than the test list. For example, 5 tests with 3 found and 2
            // solved give count 3, correct 2 and wrong 1.
            SMCourseAExam data = courseExam.findAExamByProblemId(arrayList.get(i).mProblemId);
            if(data != null){
                count++;
                if(data.isSolved()) correct++;
                else wrong++;
            }
        }

        textViewCount.setText(String.valueOf(count));

        // A zero correct or wrong count is shown as a dash instead of 0, but a zero total is shown
        // as 0.
        if(correct != 0){
            textViewCorrect.setText(String.valueOf(correct));
        } else {
            textViewCorrect.setText("-");
        }

        if(wrong != 0){
            textViewWrong.setText(String.valueOf(wrong));
        } else {
            textViewWrong.setText("-");
        }
    }
}
