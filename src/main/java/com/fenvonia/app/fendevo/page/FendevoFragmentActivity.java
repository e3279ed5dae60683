/*
 * Tracks foreground and saved-state status for the older activities and offers pixel screen size,
 * keyboard show and hide, and a tablet test. isInFront is one static flag shared by all such
 * activities: onResume sets it and onPause clears it.
 */
package com.fenvonia.app.fendevo.page;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvonia.app.fendevo.util.Logger;

/**
 * Base of the older (AndroidAnnotations) activities, with the keyboard and screen helpers their
 * fragments and views use. isInFront is true while any of them is in the foreground, which tells
 * the push code whether the app is being looked at.
 */
public abstract class FendevoFragmentActivity extends AppCompatActivity {

    protected static final Logger LOG = Logger.getInstance();

    /**
     * When one of these activities opens another, the old one pauses before the new one resumes,
     * so the flag ends true.
     */
    public static boolean isInFront = false;

    private boolean isAfterSaveInstance = false;

    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
        isAfterSaveInstance = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // It drops to false whenever any of them pauses, and an activity that does not extend this
        // class never sets it back.
        isInFront = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isAfterSaveInstance = true;
    }

    /**
     * True once the state is saved and until the activity resumes again: committing fragments or
     * showing dialogs then would throw, so callers skip it.
     */
    public boolean isAfterSaveInstance() {
        return isAfterSaveInstance;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // These are pixels in the current orientation, so width and height swap on rotation.
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public void showSoftkeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public void showKeyboard(View view) {
        if (view == null)
            return;
        // showSoftInput needs the view to hold input focus, which is why requestFocus comes first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard from the window the given view is in.
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null)
            return;
        // The method is static and keyed by the view's window token, so any view in the window
        // works and no activity instance is needed.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size class; for example, a normal phone gives
        // SCREENLAYOUT_SIZE_NORMAL, which is below LARGE, so the result is false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
