/*
 * Shows one user's profile screen: the intent's int extra userId goes into a single
 * BapullerDetailFragment that lives in contentFrame under a fixed tag. onCreate runs initViews
 * before afterViews because afterViews uses the toolbar that initViews finds. The toolbar's back
 * arrow and the system back both go through onBackPressed, which asks the fragment about its pager
 * before letting the activity close.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

/**
 * Hosts a user's profile (BapullerDetailFragment) for the starter's extra "userId" (0 or none:
 * the signed-in user). Back first returns the pager to its first page, then closes.
 */
public class BapullerDetailActivity extends FendevoActivity implements View.OnClickListener {

    private static final String FRAGMENT_TAG = "BapullerDetailFragment";

    private Toolbar toolbar;
    private BapullerDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bapuller_detail);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
    }

    @Override
    protected void afterViews() {
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(this);

        // After a recreation the fragment manager already holds the fragment, so it is looked up
        // by tag and reused instead of a second copy being added; a missing intent gives userId 0.
        fragment = (BapullerDetailFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            int userId = getIntent() != null ? getIntent().getIntExtra("userId", 0) : 0;
            fragment = BapullerDetailFragment.newInstance(userId);
            // commitNow attaches the fragment before afterViews returns, so the field and the
            // fragment manager agree at once.
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, FRAGMENT_TAG).commitNow();
        }
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && !fragment.isFirstPage()) {
            fragment.moveToFirstPage();
        } else {
            super.onBackPressed();
        }
    }
}
