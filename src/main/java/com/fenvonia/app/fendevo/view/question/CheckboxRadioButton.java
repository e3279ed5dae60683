/*
 * A radio button that paints only a state-dependent selector drawable instead of the usual label
 * and button, and remembers the last color passed to setBackgroundColor. onDraw does not call
 * super.onDraw, so the text and default button graphic are not painted by it. The drawable is
 * always centered horizontally and placed vertically by the view's gravity.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.fenvonia.app.fendevo.R;

public class CheckboxRadioButton extends RadioButton {
    int backgroundColor;
    private Drawable buttonDrawable = getResources().getDrawable(R.drawable.selector_fendevo_fingerpen_button);

    public CheckboxRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Draw button
        if (buttonDrawable != null) {
            // Feeding the current drawable state (checked, pressed and so on) into the selector
            // makes it pick the matching image before drawing.
            buttonDrawable.setState(getDrawableState());

            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;

            final int drawableHeight = buttonDrawable.getIntrinsicHeight();
            final int drawableWidth = buttonDrawable.getIntrinsicWidth();

            int top = 0;
            // Any vertical gravity other than BOTTOM or CENTER_VERTICAL, TOP included, keeps top
            // at 0. Example: height 100 and drawable height 40 give top 60 for BOTTOM and 30 for
            // CENTER_VERTICAL.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getHeight() - drawableHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = ( getHeight() - drawableHeight ) / 2;
                    break;
            }

            int bottom = top + drawableHeight;
            // Horizontal gravity is ignored: width 100 and drawable width 40 always give left 30
            // and right 70.
            int left = (getWidth() - drawableWidth) / 2;
            int right = left + drawableWidth;

            buttonDrawable.setBounds(left, top, right, bottom);
            buttonDrawable.draw(canvas);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The stored value is what getBackgroundColor returns on SDK levels up to and including
        // HONEYCOMB.
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        // Above HONEYCOMB the color is read back from the background, which must then be a
        // ColorDrawable for the cast to succeed; at HONEYCOMB or below the field is returned.
        return ( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB ) ? ((ColorDrawable) getBackground()).getColor() : backgroundColor;
    }
}
