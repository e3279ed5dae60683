/*
 * Adapts the page-level grade flag callback onto one ProfileInputNewFragment: create wraps the
 * fragment, and every onGradeFlag call passes the received CubeEnums.GradeFlag unchanged to that
 * fragment's showGrade.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;
import com.fenvonia.app.fendevo.profile.input.ProfileInputNewFragment;


/**
 * Grade flag listener that hands each selected grade flag straight to the input fragment, which
 * decides how it is shown.
 */
public final class ProfileInputNewGradeFlagListener implements OnGradeFlagListener {
  private final ProfileInputNewFragment fragment;

  private ProfileInputNewGradeFlagListener(ProfileInputNewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns the interface type, so callers depend only on OnGradeFlagListener, and each call
   * builds a new wrapper around the given fragment.
   */
  public static OnGradeFlagListener create(ProfileInputNewFragment fragment) {
    return new ProfileInputNewGradeFlagListener(fragment);
  }

  @Override
  public void onGradeFlag(CubeEnums.GradeFlag gradeFlag) {
    this.fragment.showGrade(gradeFlag);
  }
}
