/*
 * Fills one row of the course exam report using the row views it inherits from LessonTestItemView.
 * On bind it shows the entry's 1-based number, renders the question script in a small gray font
 * and marks the entry as passed or not passed.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.page.course.lesson.LessonTestItemView;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;

public class CourseExamItemView extends LessonTestItemView {
    public CourseExamItemView(Context context) {
        super(context);
    }

    public CourseExamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseExamItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view's context must be an SRActivity, because the image pool is reached through a cast.
     * Position 0 is shown as "1". Every call sets the overlay, mark and hard-level visibility, so
     * a recycled row never keeps the look of an earlier entry.
     */
    public void bind(int position, SMCourseAExam item, Typeface typeface){
        textViewTestNumber.setText(String.valueOf(position + 1));
        question.setFontSize(StudyRoomFunc.convertSpToPixel(8));
        question.setContents(((SRActivity)getContext()).mImagePool, item.getProblem().QuestionScript, typeface);
        question.setColors(VRendererColors.MakeOneColor(getContext().getResources().getColor(R.color.learn_gray)));

        overlay.setVisibility(VISIBLE);
        imageViewMark.setVisibility(VISIBLE);
        textViewTestNumber.setSelected(true);
        if(item.isSolved()){
            imageViewMark.setImageResource(R.drawable.card_lobby_ic_pass);
        } else {
            imageViewMark.setImageResource(R.drawable.card_lobby_ic_unpass);
        }
        imageViewLevelHard.setVisibility(GONE);
    }
}
