/*
 * Sets the profile layout once the base onCreate has run; no extras or views are bound here.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.os.Bundle;

import com.fenvonia.app.fendevo.R;

public final class TutorProfileActivity_
        extends TutorProfileActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_profile);
    }
}
