/*
 * Renders the final exam card of the course pager, using its own layout and its own bind in place
 * of the lesson logic in CourseItemView. bind fills the title and caption and wires the same
 * card-click rule that lesson cards use. It then picks one of three stamp and button states from
 * the course's exam: taken and passed, taken and failed, or not yet taken. The report button calls
 * SRNav.ShowReport with the course id.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.viewpager.OnViewPagerClickListener;

/**
 * Course 파이널 시험일때 사용됨
 */
public class CourseItemExamView extends CourseItemView {
    protected Button buttonExam;
    private Button buttonExamReport;

    public CourseItemExamView(Context context) {
        super(context);
    }

    public CourseItemExamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseItemExamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.course_pager_item_exam;
    }


    @Override
    protected void initViews() {
        // super.initViews fills the shared title, caption, stamp and container fields that bind
        // uses, so the exam layout is expected to carry those ids as well.
        super.initViews();

        buttonExamReport = (Button) findViewById(R.id.buttonExamReport);
        buttonExam = (Button) findViewById(R.id.buttonExam);
    }

    @Override
    public void bind(final int position, final SMCourse course, CourseContents courseContents, final OnViewPagerClickListener onViewPagerClickListener, final CoursePagerAdapter.OnCoursePagerMoveListener onViewPagerMoveListener, boolean isAnimation) {
        // This does not call super.bind, which casts the item data to SMLesson; only the course
        // name and the caption name are used here.
        textViewTitle.setText(course.Name);
        textViewCaption.setText(courseContents.Name);


        relativeLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyRoomFunc.isInValidClick(v);
                // Alpha 0 means setCardVisibility has faded this card out, so a tap selects the
                // page instead of firing the card click.
                if (v.getAlpha() != 0) {
                    if (onViewPagerClickListener != null) {
                        onViewPagerClickListener.onViewPagerClick(position);
                    }
                } else {
                    if (onViewPagerMoveListener != null) {
                        onViewPagerMoveListener.onPageSelect(position);
                    }
                }
            }
        });
        // Any stored final test data shows the stamp and the report button and switches the exam
        // button to its retry label.
        if (course.getExam() != null && course.getExam().hasFinalTestData()) {
            imageViewStamp.setVisibility(View.VISIBLE);
            buttonExamReport.setVisibility(View.VISIBLE);
            buttonExamReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SRNav.ShowReport((SRActivity) getContext(), course.Id);
                }
            });
            buttonExam.setText(getContext().getResources().getString(R.string.page_course_item_btn_exam_retry));
            // On a pass, the exam button is hidden and the report button takes the background that
            // the untaken state gives the exam button. On a fail, the two buttons get the left and
            // right backgrounds.
            if (course.getExam().isPassFinalTest()) {
                imageViewStamp.setImageResource(R.drawable.card_img_badge_success);
                buttonExam.setVisibility(View.GONE);
                buttonExamReport.setBackgroundResource(R.drawable.selector_bg_btn_course_exam);
            } else {
                imageViewStamp.setImageResource(R.drawable.card_img_badge_fail);
                buttonExamReport.setBackgroundResource(R.drawable.selector_bg_btn_course_exam_left);
                buttonExam.setVisibility(View.VISIBLE);
                buttonExam.setBackgroundResource(R.drawable.selector_bg_btn_course_exam_right);
            }

        } else {
            // Not taken yet: only the exam button shows, with its start label. Each branch sets
            // every visibility itself, so a view bound again drops state left by an earlier bind.
            imageViewStamp.setVisibility(View.GONE);
            buttonExamReport.setVisibility(View.GONE);
            buttonExam.setVisibility(View.VISIBLE);
            buttonExam.setText(getContext().getResources().getString(R.string.page_course_item_btn_exam));
            buttonExam.setBackgroundResource(R.drawable.selector_bg_btn_course_exam);
        }

    }
}
