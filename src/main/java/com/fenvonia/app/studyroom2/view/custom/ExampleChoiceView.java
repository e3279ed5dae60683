/*
 * A centred, clickable AppCompatTextView whose text colour is recomputed by updateColor. This
 * happens whenever its enabled or selected state changes, or when it is marked wrong.
 * setWrongAnswer sets a flag that nothing in the class clears, and it also adds the strike-through
 * paint flag.
 */
package com.fenvonia.app.studyroom2.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * One answer choice button of a multiple-choice problem: its text colour tells the states apart
 * (default, selected, disabled), and a choice marked wrong is struck through in red.
 */
public class ExampleChoiceView extends AppCompatTextView {
    private static final int COLOR_DEFAULT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF196664;
    private static final int COLOR_DISABLED = 0xFFBBBBBB;
    private static final int COLOR_WRONG = 0xFFF75868;
    private boolean mIsWrongAnswer = false;

    public ExampleChoiceView(Context context) {
        this(context, null);
    }

    public ExampleChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExampleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        updateColor();
    }

    /** Marks the choice as a wrong answer: red and struck through. */
    public void setWrongAnswer() {
        mIsWrongAnswer = true;
        // OR-ing keeps the existing paint flags and adds only the strike-through.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        updateColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    /**
     * The wrong mark takes priority over selected, and selected takes priority over disabled. For
     * example, a choice that is both selected and disabled shows the selected colour. A wrong
     * choice stays red whatever its other states.
     */
    private void updateColor() {
        if (mIsWrongAnswer) setTextColor(COLOR_WRONG);
        else if (isSelected()) setTextColor(COLOR_SELECTED);
        else if (!isEnabled()) setTextColor(COLOR_DISABLED);
        else setTextColor(COLOR_DEFAULT);
    }
}
