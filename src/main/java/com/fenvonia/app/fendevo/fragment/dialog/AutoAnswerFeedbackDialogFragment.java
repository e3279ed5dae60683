/*
 * Shows a small square, frameless dialog with an icon and message chosen by a feedback score from
 * 1 to 3. AndroidAnnotations injects the views, the score argument, the application and the
 * preferences through the AutoAnswerFeedbackDialogFragment_ subclass. Showing it starts a
 * background timer that, 1300 ms later, runs the listener's action on the UI thread. The listener
 * therefore has to be set before show is called.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The annotated layout and fields are filled by the AutoAnswerFeedbackDialogFragment_ subclass, so
 * instances should come from its builder and not from this constructor.
 */
@EFragment(R.layout.dialog_fragment_reaction)
public class AutoAnswerFeedbackDialogFragment extends DialogFragment {


    public interface OnCommonDialogListener {
        void onCommonDialogAction();
    }

    private OnCommonDialogListener commonDialogListener;

    @ViewById TextView message;

    @ViewById ImageView icon;

    /**
     * Injected from the "score" argument. Any value other than 1, 2 or 3, including the default 0
     * when the argument is absent, leaves the layout's own icon and text.
     */
    @FragmentArg int score;

    @App DefaultApplication app;
    @Pref DefaultPrefs_ prefs;

    /**
     * Kept from onCreate so the timer thread can post back to the UI thread without calling
     * getActivity from off the main thread.
     */
    private FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ReactionDialog);
        activity = getActivity();
    }

    @AfterViews
    void showFeedback() {
        // Runs after the views are bound, so icon and message are non-null here.
        switch(score) {
            case 1:
                icon.setImageResource(R.drawable.selector_btn_different_question);
                message.setText(R.string.auto_answer_feedback_sorry);
                break;
            case 2:
                icon.setImageResource(R.drawable.selector_btn_helpful_question);
                message.setText(R.string.auto_answer_feedback_helpful);
                break;
            case 3:
                icon.setImageResource(R.drawable.selector_btn_thumbs_up_question);
                message.setText(R.string.auto_answer_feedback_thumbsup);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            Window window = getDialog().getWindow();
            // A transparent background and a 180dp square window make the layout's own shape the
            // visible dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ConvertUtil.convertDpToPixel(180);
            params.height = params.width;
            window.setAttributes(params);

        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The timer starts as soon as show is requested, before the transaction commits. The 1300
        // ms therefore include the time needed to display the dialog.
        startDismissTimer();
        return show(transaction, tag, true);
    }

    /**
     * Adds the dialog to the transaction itself instead of going through DialogFragment's show.
     * This lets the commit allow state loss, and the commit's return value is passed back.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        int res;
        if (allowStateLoss) {
            res = transaction.commitAllowingStateLoss();
        } else {
            res = transaction.commit();
        }
        return res;
    }

    public void setOnCommonDialogListener(OnCommonDialogListener l) {
        commonDialogListener = l;
    }

    private void startDismissTimer() {
        // The thread sleeps 1300 ms and then calls the listener on the UI thread without a null
        // check, so a missing listener or activity fails there. An interrupt during the sleep
        // skips the callback.
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1300);
                    activity.runOnUiThread(() -> commonDialogListener.onCommonDialogAction());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
}
