/*
 * Reports soft-keyboard show and hide to registered listeners by watching how the window resizes
 * this layout. Each measure pass compares the height offered by the measure spec with the last
 * laid-out height minus the status bar. A shrink is read as shown and a growth as hidden.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Detects when keyboard is shown/hidden for a screen
 */
public class KeyboardDetectableRelativeLayout extends RelativeLayout {

    /**
     * Interface to detect when keyboard is shown/hidden for a screen
     */
    public interface IKeyboardChanged {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice for each change.
     */
    private ArrayList<IKeyboardChanged> mListeners = new ArrayList<IKeyboardChanged>();

    public KeyboardDetectableRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addKeyboardStateChangedListener(IKeyboardChanged listener) {
        mListeners.add(listener);
    }

    public void removeKeyboardStateChangedListener(IKeyboardChanged listener) {
        mListeners.remove(listener);
    }

    /*
     * The activity MUST set android:windowSoftInputMode="adjustResize" for this to work.
     */

    public int getStatusBarHeight() {
        int result = 0;

        // The platform dimension is looked up by name. If it is not found, the id is 0 and the
        // method returns 0, so nothing is subtracted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a laid-out height of 1800 px with a 60 px status bar gives 1740. A proposed
        // 1000 px means the layout shrank, so listeners hear shown. Equal heights notify nobody,
        // and before the first layout getHeight() is 0.
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight() - getStatusBarHeight(); // height includes the status bar, so subtract it

        if (actualHeight > proposedheight) {
            notifyKeyboardShown();
        } else if (actualHeight < proposedheight) {
            notifyKeyboardHidden();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void notifyKeyboardHidden() {
        for (IKeyboardChanged listener : mListeners) {
            listener.onKeyboardHidden();
        }
    }

    private void notifyKeyboardShown() {
        for (IKeyboardChanged listener : mListeners) {
            listener.onKeyboardShown();
        }
    }
}
