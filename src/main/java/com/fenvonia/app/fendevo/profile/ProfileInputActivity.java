/*
 * Once the views are bound, initViews finds or creates the profile fragment in the content frame
 * and keeps it in profileInputFragment. The done button calls into that fragment, and the outcome
 * comes back through this activity's OnSuccessFailureListener methods. onSuccess replaces this
 * screen with the main activity, and onFailure gives the button back.
 */
package com.fenvonia.app.fendevo.profile;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.listener.OnSuccessFailureListener;
import com.fenvonia.app.fendevo.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The first profile after login or register: hosts ProfileInputFragment_ (nickname, grade, email
 * when the account has none, promotion code, face image), sends it from the toolbar's done button
 * and, once the fragment reports success, opens the main pages with the deep-link data the login
 * passed on.
 * The login and register dialogs say whether the account has an email in the extra "email"; the
 * fragment reads it as its argument "isValidEmail".
 */
@EActivity(R.layout.activity_profile_input)
public class ProfileInputActivity extends FendevoFragmentActivity implements OnSuccessFailureListener {

    @ViewById(R.id.textViewToolbarTitle)
    TextView titleView;

    @ViewById(R.id.buttonToolbarDone)
    Button doneButton;

    /**
     * Set in initViews, which has to run before the done click can use it.
     */
    ProfileInputFragment profileInputFragment;

    @AfterViews
    void initViews() {
        titleView.setText(R.string.profile_title_input);
        // After recreation the fragment manager has already restored the fragment, so it is found
        // by frame id instead of being added a second time.
        profileInputFragment = (ProfileInputFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (profileInputFragment == null) {
            // An intent without the extra counts as no email.
            boolean hasEmail = getIntent() != null && getIntent().getBooleanExtra("email", false);
            profileInputFragment = ProfileInputFragment_.builder().isValidEmail(hasEmail).build();
            // commit runs later, but the reference is kept right away so postProfileInput can be
            // called on it.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, profileInputFragment).commit();
        }
    }

    /**
     * The button stays disabled while the profile is sent; a failure enables it again.
     */
    @Click(R.id.buttonToolbarDone)
    void onDoneClick() {
        doneButton.setEnabled(false);
        profileInputFragment.postProfileInput();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this, MainFendevoActivity.class);
        // If a main activity already exists below this one, CLEAR_TOP closes every activity above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The deep-link data from login is passed on unchanged.
        if (getIntent() != null && getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        // Finished so that back from the main pages does not return to this form.
        finish();
    }

    /**
     * errorStringResId is the server's status code, or -1 when the fragment already told the user.
     */
    @Override
    public void onFailure(int errorStringResId) {
        doneButton.setEnabled(true);
        // Example: -1 only re-enables the button; a positive value also shows it with ToastUtil.
        if (errorStringResId > 0) {
            ToastUtil.show(this, errorStringResId);
        }
    }
}
