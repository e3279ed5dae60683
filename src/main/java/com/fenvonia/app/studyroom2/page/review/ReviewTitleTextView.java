/*
 * A text view that draws an underline image behind each laid-out line of text before drawing the
 * text over it. The three constructors chain into the last one, which loads the drawable.
 * getPaddingBottom reports 2dp more than the padding that was set, matching the 2dp downward shift
 * given to each underline in onDraw.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

/**
 * 클래스명 : ReviewTitleTextView.java
 * 매소드 :  public ReviewTitleTextView(Context context) {}
 *          public ReviewTitleTextView(Context context, AttributeSet attrs) {}
 *          public ReviewTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {}
 *          public int getPaddingBottom() {}
 *          protected void onDraw(Canvas canvas) {}
 * 기능 : super.draw에서는 텍스트를 그려주고 여기서 밑줄을 그어준다.
 */

public class ReviewTitleTextView extends AppCompatTextView {

    private static final int SIZE_2 = StudyRoomFunc.convertDpToPixel(2);
    private Drawable drawable_2;

    public ReviewTitleTextView(Context context) {
        this(context, null);
    }

    public ReviewTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        drawable_2 = resources.getDrawable(R.drawable.review_img_underline);
    }

    @Override
    public int getPaddingBottom() {
        return super.getPaddingBottom() + SIZE_2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();

        int lineCount = layout.getLineCount();
        // Each line gets a bounds box from the line's top to its bottom plus its descent, with a
        // width equal to the line width plus the left padding.
        for (int i=0; i<lineCount; i++) {
            int top = layout.getLineTop(i);
            int bottom = layout.getLineBottom(i) + layout.getLineDescent(i);
            int right = (int) layout.getLineWidth(i) + getPaddingLeft();

            drawable_2.setBounds(0, top, right, bottom);
            //드로어블 가로 중앙 배치
            canvas.save();
            // This centers the drawable horizontally and moves it down by SIZE_2. Example: a 300px
            // canvas and a 200px line with 10px left padding give right = 210, so the shift is
            // (300 - 210) / 2 = 45px.
            canvas.translate((canvas.getWidth()-right) / 2, SIZE_2);
            drawable_2.draw(canvas);
            // Restoring after each line keeps each translation from adding up across lines.
            canvas.restore();
        }

        // The text is drawn last so it sits on top of the underlines.
        super.onDraw(canvas); // 텍스트 그리기
    }
}
