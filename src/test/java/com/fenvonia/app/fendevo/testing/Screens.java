package com.fenvonia.app.fendevo.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What a screen shows, for tests: whether some text view under a view holds the text.
 */
public final class Screens {

    private Screens() {
    }

    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
