/*
 * Both setSelection overloads record whether the requested position is already selected, then
 * delegate to the base class. In that case they call the listener themselves with the position,
 * the current view and the id.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The app's spinner. Selecting the item that is already selected is reported to the listener again, so a
 * screen can react to a re-pick (and to the setSelection(0) it does after reloading the items).
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        // Must be read before super.setSelection moves the selection, or the comparison would
        // always be true.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        // A changed position is left to the base class to report, so the listener is not called
        // twice.
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
