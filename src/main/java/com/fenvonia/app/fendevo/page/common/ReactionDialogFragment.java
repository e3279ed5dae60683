/*
 * Shows a small, frameless dialog on a transparent background, with an icon and message chosen
 * from the reaction argument, and calls a registered listener about 1.3 seconds after show is
 * called. The activity is captured in onCreate so a background thread can post that listener call
 * back to the UI thread, while onStart sizes the window to a centred square.
 */
package com.fenvonia.app.fendevo.page.common;

import android.graphics.Color;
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

import com.fenvonia.api.api.model.CubeEnums;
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

@EFragment(R.layout.dialog_fragment_reaction)
public class ReactionDialogFragment extends DialogFragment {

	@App
	DefaultApplication app;

    @Pref
    DefaultPrefs_ prefs;

    @FragmentArg
    CubeEnums.Reaction reaction;

    @ViewById
    ImageView iconView;

    @ViewById
    TextView messageView;

   	private OnCommonDialogListener listener;

    /**
     * Captured in onCreate; the delay thread uses it to reach the UI thread.
     */
    private FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ReactionDialog); // for remove title area
        activity = this.getActivity();
	}

    @AfterViews
    void applyReaction() {
        // Each of the four reactions selects a matching icon and string; a value outside these
        // cases changes neither view, leaving them as the layout defines them.
        switch (reaction) {
            case Thankful:
                iconView.setImageResource(R.drawable.ic_reaction_toast_a);
                messageView.setText(R.string.reply_reaction_thankful);
                break;

            case Kind:
                iconView.setImageResource(R.drawable.ic_reaction_toast_b);
                messageView.setText(R.string.reply_reaction_kind);
                break;

            case Brilliant:
                iconView.setImageResource(R.drawable.ic_reaction_toast_c);
                messageView.setText(R.string.reply_reaction_brilliant);
                break;

            case Precise:
                iconView.setImageResource(R.drawable.ic_reaction_toast_d);
                messageView.setText(R.string.reply_reaction_precise);
                break;
        }
    }

        @Override
        public void onStart() {
            super.onStart();
            // getDialog can be null when the fragment is not shown as a dialog, and the window
            // sizing is skipped then.
            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Width is 180 dp converted to pixels and height copies it, giving a square; if
                // the conversion yields 360 px, the window is 360 by 360 px.
                layoutParams.width = ConvertUtil.convertDpToPixel(180);
                layoutParams.height = layoutParams.width;
                window.setAttributes(layoutParams);
            }
        }

    /**
     * Shows the dialog and notifies the listener after a short delay.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The delay thread starts before the transaction is committed, so the 1300 ms count begins
        // at the show call, not when the dialog appears.
        dismissAfterDelay();
        return show(transaction, tag, true);
    }

	public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
		transaction.add(this, tag);
		// With allowStateLoss true, which the two-argument show passes, the commit is allowed even
		// after the activity state has been saved; the return value is the commit identifier.
		return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
	}

    private void dismissAfterDelay() {
        new Thread() {

            @Override
            public void run() {
                try {
                    // After 1300 ms the listener call is posted to the UI thread with
                    // runOnUiThread; an interrupt during the sleep skips the call and only prints
                    // the stack trace.
                    sleep(1300);
                    activity.runOnUiThread(() -> invokeListener());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            public void invokeListener() {
                listener.onCommonDialogAction();
            }
        }.start();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnCommonDialogListener(OnCommonDialogListener l) {
    	listener = l;
    }

    public interface OnCommonDialogListener {
    	public void onCommonDialogAction();
    }
}
