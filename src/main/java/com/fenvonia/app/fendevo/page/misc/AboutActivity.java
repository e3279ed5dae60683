/*
 * Shows a fixed about screen under a toolbar whose title text also works as a back button.
 * onCreate sets the layout first, then initViews looks up the toolbar and title, and afterViews
 * styles them. This order matters because afterViews dereferences the fields that initViews
 * assigns, so swapping the two calls would throw.
 */
package com.fenvonia.app.fendevo.page.misc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

/**
 * 바로풀기 어플에 대한 간단 정보 제공
 */

public class AboutActivity extends FendevoActivity {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        titleView = (TextView) findViewById(R.id.textViewToolbarTitle);
    }

    @Override
    protected void afterViews() {
        titleView.setText(getString(R.string.menuAbout));
        titleView.setTextColor(getResources().getColor(android.R.color.white));
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_btn_back_white, 0, 0, 0);
        toolbar.setBackgroundResource(R.drawable.shape_bg_toolbar_fendevo);

        // The title carries the back-arrow drawable, so tapping it closes the screen.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen name to the tracker every time the screen comes back to the
        // foreground.
        mTracker.setScreen("바로풀기 앱 소개");
    }

}
