/*
 * Forwards a chosen CubeEnums.GradeFlag from the OnGradeFlagListener callback to
 * ProfileInputFragment.setGrade, with the fragment bound at creation.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;
import com.fenvonia.app.fendevo.profile.ProfileInputFragment;


public final class ProfileGradeFlagListener implements OnGradeFlagListener {
    private final ProfileInputFragment fragment;

    private ProfileGradeFlagListener(ProfileInputFragment profileInputFragment) {
        this.fragment = profileInputFragment;
    }

    public static OnGradeFlagListener create(ProfileInputFragment profileInputFragment) {
        return new ProfileGradeFlagListener(profileInputFragment);
    }

    @Override
    public void onGradeFlag(CubeEnums.GradeFlag gradeFlag) {
        // The grade is passed exactly as received, with no check, so a null grade also reaches
        // setGrade.
        this.fragment.setGrade(gradeFlag);
    }
}
