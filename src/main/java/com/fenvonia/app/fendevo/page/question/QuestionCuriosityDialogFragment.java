/*
 * Shows a small frameless popup near the top of the screen where the user picks one curiosity
 * kind, and reports the pick to a single listener. A tap on an option view stores the matching
 * enum value, passes it to the listener and dismisses the dialog. Closing the dialog any other
 * way, such as touching outside, goes through onDismiss, which reports None. The listener must be
 * set with setOnCuriosityListener before the dialog resumes, because onResume dismisses a dialog
 * that has none. The showNone argument decides whether the None option is shown.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.dialog_fragment_question_curiosity)
public class QuestionCuriosityDialogFragment extends DialogFragment {
    @App
    DefaultApplication application;
    @Pref
    DefaultPrefs_ prefs;

    @ViewById(R.id.textViewCuriosityNone)
    TextView noneOptionView;

    /**
     * Starts as None so that a dismissal with no tap reports None from onDismiss.
     */
    private CubeEnums.Curiosity selectedCuriosity = CubeEnums.Curiosity.None;
    private OnCuriosityListener curiosityListener;

    @FragmentArg
    boolean showNone;

    public interface OnCuriosityListener {
        void onCuriositySelected(CubeEnums.Curiosity curiosity);
    }

    /**
     * Runs once the views are bound. showNone is false unless the argument sets it, so by default
     * the None option is GONE.
     */
    @AfterViews
    void updateNoneOptionVisibility() {
        if (showNone) {
            noneOptionView.setVisibility(View.VISIBLE);
        } else {
            noneOptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QuestionReasonDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An instance that never had setOnCuriosityListener called could not deliver a choice, so
        // it closes right away.
        if (curiosityListener == null) {
            dismiss();
        }
    }

    @Click({R.id.textViewCuriosityConcept, R.id.textViewCuriositySolution, R.id.textViewCuriosityUnderstanding, R.id.textViewCuriosityNone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewCuriosityConcept:
                selectedCuriosity = CubeEnums.Curiosity.Concept;
                break;
            case R.id.textViewCuriositySolution:
                selectedCuriosity = CubeEnums.Curiosity.Solution;
                break;
            case R.id.textViewCuriosityUnderstanding:
                selectedCuriosity = CubeEnums.Curiosity.Understanding;
                break;
            case R.id.textViewCuriosityNone:
                selectedCuriosity = CubeEnums.Curiosity.None;
                break;
        }

        // After a tap on None, onDismiss also sees None and calls the listener a second time, so
        // None can arrive twice.
        if (curiosityListener != null) {
            curiosityListener.onCuriositySelected(selectedCuriosity);
        }
        // Unlike dismiss(), this still works after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A tap on Concept, Solution or Understanding leaves selectedCuriosity set to that value,
        // so this only fires for dismissals that kept None.
        if (curiosityListener != null && selectedCuriosity == CubeEnums.Curiosity.None) {
            curiosityListener.onCuriositySelected(selectedCuriosity);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup needs the dialog, which exists only when the fragment is shown as a dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With TOP gravity, y is an offset down from the top edge. It becomes 33 dp converted
            // to pixels, and the width becomes 270 dp.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ConvertUtil.convertDpToPixel(270);
            wlp.y = ConvertUtil.convertDpToPixel(33);
            window.setAttributes(wlp);
        }
    }

    public void setOnCuriosityListener(OnCuriosityListener curiosityListener) {
        this.curiosityListener = curiosityListener;
    }
}
