/*
 * Adds the tutee filter page to contentFrame once and leaves it to the fragment manager
 * afterwards. The layout set in onCreate has to provide contentFrame, and initViews has nothing to
 * find.
 */
package com.fenvonia.app.fendevo.tutee;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.tutee.filter.TuteeFilterFragment;

import net.fendevo.library.util.FragmentUtil;

/**
 * The tutee list a tutor opens from the tutor list (TutorFilterFragment): hosts TuteeFilterFragment.
 */
public class MainTuteeActivity extends FendevoActivity {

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
        // Looking up by container id lets a recreated activity keep the restored page instead of
        // adding a second one on top.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = newPage();
            // The list loads lazily once visible; a page outside a pager is visible at once.
            fragment.setUserVisibleHint(true);
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }

    /** The page this screen hosts. */
    protected Fragment newPage() {
        // Protected so a subclass can host a different page in the same frame.
        return TuteeFilterFragment.newInstance();
    }
}
