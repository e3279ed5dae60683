/*
 * A list row for one lesson test, showing its 1-based number, the rendered question text and a
 * pass or fail mark. bind fills the row from an SMLessonATest, and the question is re-rendered
 * only when a different item is bound to the view.
 */
package com.fenvonia.app.studyroom2.page.course.lesson;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.SoosickViewContents;

public class LessonTestItemView extends BaseLayout {

    protected TextView textViewTestNumber;
    protected SoosickViewContents question;
    protected ImageView imageViewMark;
    protected ImageView imageViewLevelHard;
    protected LinearLayout overlay;

    public LessonTestItemView(Context context) {
        super(context);
    }

    public LessonTestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonTestItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lesson_list_item;
    }

    @Override
    protected void initViews() {
        textViewTestNumber = (TextView)findViewById(R.id.textViewTestNumber);
        question = (SoosickViewContents) findViewById(R.id.question);
        imageViewMark = (ImageView)findViewById(R.id.imageViewMark);
        imageViewLevelHard = (ImageView)findViewById(R.id.imageViewLevelHard);
        overlay = (LinearLayout)findViewById(R.id.overlay);
    }

    /**
     * Holds the item last rendered into question. The check is by reference, so rebinding the same
     * object skips the costly content setup, while an equal but separate object renders again.
     */
    private SMLessonATest initedData = null;
    public void bind(int _position, SMLessonATest _data, Typeface _typeface) {
        // The position is 0-based, so position 0 is shown as "1".
        textViewTestNumber.setText(String.valueOf(_position + 1));

        if(initedData != _data) {
            initedData = _data;
            question.setFontSize(StudyRoomFunc.convertSpToPixel(8f));
            question.setContents(((SRActivity)getContext()).mImagePool, _data.getProblem().QuestionScript, _typeface);
            question.setColors(VRendererColors.MakeOneColor(getContext().getResources().getColor(R.color.learn_gray)));
        }

        // A test with no user answers hides the mark and the overlay and unselects the number.
        // Once the user has answered, all three are shown and the mark shows pass when isSolved is
        // true and unpass otherwise; for example, one wrong answer gives the unpass mark.
        if (_data.getUserAnswers().size() == 0) {
            imageViewMark.setVisibility(View.GONE);
            textViewTestNumber.setSelected(false);
            overlay.setVisibility(GONE);
        }
        else {
            imageViewMark.setVisibility(View.VISIBLE);
            textViewTestNumber.setSelected(true);
            overlay.setVisibility(VISIBLE);
            if (_data.isSolved())
                imageViewMark.setImageResource(R.drawable.card_lobby_ic_pass);
            else
                imageViewMark.setImageResource(R.drawable.card_lobby_ic_unpass);
        }
    }
}
