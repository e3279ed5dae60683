package com.fenvonia.app.fendevo.activity.tutor;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;

import org.androidannotations.annotations.EActivity;

/**
 * A tutor's public profile. The layout holds MainTutorProfileViewFragment_, which reads the
 * "tutor_id" and "userId" extras of this activity's intent itself.
 */
@EActivity(R.layout.activity_tutor_profile)
public class TutorProfileActivity extends FendevoFragmentActivity {
}
