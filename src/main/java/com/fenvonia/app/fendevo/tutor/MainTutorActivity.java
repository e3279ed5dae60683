package com.fenvonia.app.fendevo.tutor;

import android.os.Bundle;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

import net.fendevo.library.util.FragmentUtil;

/**
 * The tutor list the home page's tutor card opens (MainHomeFragment, its "more" view): hosts TutorFilterFragment.
 */
public class MainTutorActivity extends FendevoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tutee);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void afterViews() {
        TutorFilterFragment fragment = (TutorFilterFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = TutorFilterFragment.newInstance();
            // The list loads lazily once visible; a page outside a pager is visible at once.
            fragment.setUserVisibleHint(true);
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
