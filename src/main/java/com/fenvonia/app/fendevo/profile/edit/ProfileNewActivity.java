/*
 * Runs the profile edit screen. afterViews wires the toolbar, finds or adds the edit fragment,
 * gives it a fresh presenter and registers this activity for its done callbacks. A done click
 * disables the button before saving. onSuccess and onFailure, called through
 * ProfileEditFragment.OnDoneSelectListener, either close the screen or re-enable the button. Any
 * other click, which here means the toolbar's back arrow, goes to onBackPressed.
 */
package com.fenvonia.app.fendevo.profile.edit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

/**
 * Hosts the profile edit (ProfileEditFragment with ProfileEditPresenter). The toolbar's done
 * button asks the presenter to save; a saved profile closes the screen with RESULT_OK, which makes
 * the profile reload (request 1018).
 */
public class ProfileNewActivity extends FendevoActivity implements View.OnClickListener, ProfileEditFragment.OnDoneSelectListener {

    private static final String FRAGMENT_TAG = "ProfileEditFragment";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button doneButton;

    private ProfileEditContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        doneButton = (Button) findViewById(R.id.buttonToolbarDone);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.profile_edit_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);
        doneButton.setOnClickListener(this);

        // A recreated activity finds the fragment already restored by tag, but it still needs a
        // presenter. The presenter field starts empty in the new activity, and
        // ProfileEditPresenter's constructor registers itself on the fragment.
        ProfileEditFragment fragment = (ProfileEditFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = ProfileEditFragment.newInstance();
            presenter = new ProfileEditPresenter(fragment);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, FRAGMENT_TAG).commitNow();
        } else {
            presenter = new ProfileEditPresenter(fragment);
        }
        // Set in both branches so that a restored fragment reports to this activity as well.
        fragment.setOnDoneSelectListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == doneButton) {
            // One save at a time: the button comes back when the save fails.
            doneButton.setEnabled(false);
            presenter.requestEditProfileInfo();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure() {
        doneButton.setEnabled(true);
    }
}
