/*
 * Shows one row of lesson progress in the course report. initViews caches the child views of the
 * inflated layout so that bind can set them. When the bound entry wraps a lesson, bind shows a
 * progress bar and a percentage label based on how many of the lesson's tests were tried. Any
 * other entry gets a different background, white text, no bar and a fixed label.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.course.CourseContents;

public class LessonProcessItemView extends BaseLayout {
  private TextView textViewLessonTitle, textViewLessonProcess;
  private RelativeLayout relativeLayoutContainer;
  private ProgressBar progressBarLesson;

  public LessonProcessItemView(Context context) {
    super(context);
  }

  public LessonProcessItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LessonProcessItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // --- Overrided

  @Override
  protected int getLayoutId() {
    return R.layout.report_lesson_process_item;
  }

  @Override
  protected void initViews() {
    textViewLessonTitle = (TextView) findViewById(R.id.textViewLessonTitle);
    relativeLayoutContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
    textViewLessonProcess = (TextView) findViewById(R.id.textViewLessonProcess);
    progressBarLesson = (ProgressBar) findViewById(R.id.progressBarLesson);
  }

  // --- Public methods

  public void bind(CourseContents courseContent) {
    int progressLesson = 0;

    textViewLessonTitle.setText(courseContent.Name);

    if(courseContent.mData instanceof SMLesson){
      SMLesson lesson = (SMLesson) courseContent.mData;
      relativeLayoutContainer.setBackgroundResource(R.drawable.shape_bg_card_white);
      textViewLessonTitle.setTextColor(getContext().getResources().getColor(R.color.learn_black));

      // Progress is tries divided by the total number of tests, scaled to a whole percent: 3 tried
      // out of 4 gives 0.75, which rounds to 75. If both counts are zero, the float division gives
      // NaN and Math.round turns it into 0.
      float percentage = (float) lesson.mTest.getTryCount() / (float) lesson.mTest.getDataCount();
      progressLesson = Math.round(percentage * 100);

      progressBarLesson.setProgress(progressLesson);
      progressBarLesson.setVisibility(View.VISIBLE);

      textViewLessonProcess.setTextColor(getContext().getResources().getColor(R.color.learn_fbd633));
      // The label reads the value back from the bar, so it shows the value the bar stored after
      // clamping to its range, not the raw computed number.
      textViewLessonProcess.setText(String.format(getContext().getResources().getString(R.string.label_percentage), String.valueOf(progressBarLesson.getProgress())));
    } else {
      // Both branches set the background, text colors and bar visibility, so a recycled row does
      // not keep the style of its previous entry.
      relativeLayoutContainer.setBackgroundResource(R.drawable.finaltest_detail_bg_thumbnail);
      textViewLessonTitle.setTextColor(getContext().getResources().getColor(R.color.learn_white));

      progressBarLesson.setVisibility(View.GONE);
      textViewLessonProcess.setTextColor(getContext().getResources().getColor(R.color.learn_white));
      textViewLessonProcess.setText("미응시");
    }

  }
}
