package com.fenvonia.app.fendevo.tutor;

import android.support.v4.app.Fragment;

import com.fenvonia.app.fendevo.tutee.MainTuteeActivity;
import com.fenvonia.app.fendevo.tutor.filter.TutorFilterFragment;

/**
 * The tutor list the home page's tutor card opens (MainHomeFragment, its "more" view): hosts TutorFilterFragment as
 * MainTuteeActivity hosts the tutee list.
 */
public class MainTutorActivity extends MainTuteeActivity {

    @Override
    protected Fragment newPage() {
        return TutorFilterFragment.newInstance();
    }
}
