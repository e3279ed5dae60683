package unnamed;

import com.fenvonia.app.fendevo.profile.input.ProfileInputNewFragment;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;


/**
 * Data action that casts the loaded model to SuperModelForFendevo; any other model type throws
 * ClassCastException before the fragment sees it.
 */
public final class ProfileInputDataAction implements ZDataAction {
  private final ProfileInputNewFragment fragment;

  private ProfileInputDataAction(ProfileInputNewFragment fragment) {
    this.fragment = fragment;
  }

  public static ZDataAction create(ProfileInputNewFragment fragment) {
    return new ProfileInputDataAction(fragment);
  }

  @Override
  public void doAction(Object model) {
    this.fragment.onModelLoaded((SuperModelForFendevo) model);
  }
}
