/*
 * Card view for one wrong-answer note item. bind finds the source course and, when the item has a
 * lesson id, its lesson. It then renders the question with its choices, sets the title and
 * caption, and applies one of two colour schemes depending on whether the item has a lesson id.
 * Title and caption are then shortened from the start after layout, so the end of each stays
 * visible.
 */
package com.fenvonia.app.studyroom2.page.wan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.DeprecatedSMWrongAnswerNoteItem;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.SoosickViewMultipleChoiceQuestion;

public class WANItemView extends BaseLayout {
    private LinearLayout linearLayoutContainer;
    private SoosickViewMultipleChoiceQuestion question;
    private TextView textViewTitle;
    private TextView textViewCaption;

    public WANItemView(Context context) {
        super(context);
    }

    public WANItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WANItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wronganswernote_list_item;
    }

    @Override
    protected void initViews() {
        linearLayoutContainer = (LinearLayout) findViewById(R.id.linearLayoutContainer);
        question = (SoosickViewMultipleChoiceQuestion) findViewById(R.id.question);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewCaption = (TextView) findViewById(R.id.textViewCaption);

        // Question and choice font sizes are converted from dp to pixels.
        question.setFontSize(StudyRoomFunc.convertDpToPixel(11), StudyRoomFunc.convertDpToPixel(9));
    }

    public void bind(SuperModel model, DeprecatedSMWrongAnswerNoteItem data, Typeface tf) {
        SMCourse course = model.Program.findCourse(data.mFromCourseId);
        // Items without a lesson id skip the lesson lookup.
        SMLesson lesson = data.mFromLessonId != null ? course.findLesson(data.mFromLessonId) : null;

        String titleString = course.Name;
        // Without a lesson, the caption is a fixed string instead of a lesson name.
        String captionString = lesson != null ? lesson.Name : "파이널 테스트";

        Resources res = this.getContext().getResources();
        // The view's context is cast to SRActivity to reach its image pool, so this view must live
        // inside an SRActivity.
        question.setContents(((SRActivity)this.getContext()).mImagePool
                , data.getProblem().QuestionScript
                , data.getProblem().QuestionChoices
                , tf, null, false);
        textViewTitle.setText(titleString);
        textViewCaption.setText(captionString);

        // Every colour choice depends on the same test, mFromLessonId != null. Lesson items get a
        // white background with black question text; other items get a different background with
        // white question text.
        int resItem = data.mFromLessonId != null ? R.color.learn_white : R.color.learn_196664;
        int resTitle = data.mFromLessonId != null ? R.color.learn_gray_less : R.color.learn_misty_default;
        int resCaption = data.mFromLessonId != null ? R.color.learn_gray_light : R.color.learn_misty_default;
        // MakeOneColor builds a single colour set that is applied to both the question and its
        // choices.
        VRendererColors colors = VRendererColors.MakeOneColor(data.mFromLessonId != null ? res.getColor(R.color.learn_black) : res.getColor(R.color.learn_white));

        linearLayoutContainer.setBackgroundResource(resItem);
        textViewTitle.setTextColor(res.getColor(resTitle));
        textViewCaption.setTextColor(res.getColor(resCaption));
        question.setQuestionColors(colors);
        question.setChoiceColors(colors);

        // The title and caption text must be set before these calls, because the posted task reads
        // whatever text it finds.
        setEllipsizeStart(textViewTitle);
        setEllipsizeStart(textViewCaption);
    }

    // Cuts characters from the start of the text and prefixes an ellipsis when it does not fit
    private void setEllipsizeStart(final TextView textView) {
        // Posted so it runs after layout, when getWidth returns the measured width.
        textView.post(new Runnable() {
            @Override
            public void run() {
                String originalText = textView.getText().toString();
                Paint textPaint = textView.getPaint();

                Rect r = new Rect();
                String ellipsis = getContext().getResources().getString(R.string.label_ellipsis);
                textPaint.getTextBounds(ellipsis, 0, ellipsis.length(), r);
                // The ellipsis width comes from its text bounds, measured with the same paint as
                // the text.
                float ellipsisWidth = r.width();

                textPaint.getTextBounds(originalText, 0, originalText.length(), r);
                final int textViewWidth = textView.getWidth();

                // Text exactly as wide as the view is also shortened.
                if (r.width() >= textViewWidth) {
                    String truncatedOriginal = originalText;
                    // Drops one leading character per step until the text plus the ellipsis fits
                    // or nothing is left. For example, with a 200 px view, a 20 px ellipsis and
                    // 260 px of text, characters are removed until the rest measures at most 180
                    // px.
                    while ((r.width() + ellipsisWidth) > textViewWidth && truncatedOriginal.length() > 0) {
                        truncatedOriginal = truncatedOriginal.substring(1);
                        textPaint.getTextBounds(truncatedOriginal, 0, truncatedOriginal.length(), r);
                    }

                    // The ellipsis goes in front, which keeps the end of the text visible.
                    String ellipsized = ellipsis.concat(truncatedOriginal);
                    textView.setText(ellipsized);
                }
            }
        });
    }
}
