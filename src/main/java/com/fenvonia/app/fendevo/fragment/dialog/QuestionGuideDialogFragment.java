/*
 * A frameless guide dialog pinned near the top of the screen that closes on its okay button or on
 * a tap outside it. onCreate picks the style, and onStart sets the window's width and top offset.
 * onDestroy adds one to the Count_QuestionGuide_Dialog preference each time the fragment is
 * destroyed, and from the third time on it writes false to App_QuestionGuide_Dialog.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.item_question_guide)
public class QuestionGuideDialogFragment extends DialogFragment {


    @ViewById(R.id.sr_dialog_okay)
    TextView okayButton;

    /**
     * Assigned by QuestionGuideDialogFragment_.initPreferences before super.onCreate runs, so it
     * is already set when onDestroy uses it.
     */
    @Pref
    protected DefaultPrefs_ defaultPrefs;



    public QuestionGuideDialogFragment() {
    }


    @AfterViews void onViewsReady() {


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QuestionReasonDialog);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * dismissAllowingStateLoss is used so that a click arriving after the host has saved its state
     * does not throw on the fragment transaction commit.
     */
    @Click(R.id.sr_dialog_okay)
    void onDismissClicked() {
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then there is no
        // window to configure.
        if(getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // anchor at the top so that params.y is an offset from the top edge
            window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width minus 100dp in pixels, which leaves a margin. For
            // example, a 1080px screen where 100dp comes to 300px gives a 780px dialog.
            params.width = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(100);
            params.y = ConvertUtil.convertDpToPixel(80);

            window.setAttributes(params);
        }

    }


    @Override
    public void onDestroy() {

        try {
            // Read, increment and write back. A stored 2 becomes 3, which passes the check below
            // and turns the flag off, and every later destroy keeps it off.
            int currentCount = defaultPrefs.Count_QuestionGuide_Dialog().get();
            int newCount = ++currentCount;
            defaultPrefs.Count_QuestionGuide_Dialog().put(newCount);

            if(newCount >= 3) {
                defaultPrefs.App_QuestionGuide_Dialog().put(false);
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }
}
