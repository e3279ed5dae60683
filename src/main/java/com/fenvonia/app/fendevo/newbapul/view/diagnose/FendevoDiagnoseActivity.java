/*
 * Sets up the toolbar with a back arrow, makes sure exactly one diagnose fragment sits in the
 * content frame, and listens for that fragment's finished event.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

import net.fendevo.library.util.FragmentUtil;

/**
 * Hosts the diagnose screen (FendevoDiagnoseFragment, which makes its own presenter). Once the
 * diagnosis has opened the learning module with its result, this screen closes.
 */
public class FendevoDiagnoseActivity extends FendevoActivity implements FendevoDiagnoseFragment.OnJindanEventListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fendevo_diagnose);

        // initViews must run first, since afterViews uses the toolbar fields it finds.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
    }

    @Override
    protected void afterViews() {
        toolbarTitle.setText(R.string.barobot_diagnose_title);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // After recreation the fragment manager has restored the fragment already.
        FendevoDiagnoseFragment fragment = (FendevoDiagnoseFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = FendevoDiagnoseFragment.newInstance();
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Set on both paths, so a restored fragment also reports to this activity instance.
        fragment.setOnJindanEventListener(this);
    }

    @Override
    public void onJindanResultDone() {
        finish();
    }
}
