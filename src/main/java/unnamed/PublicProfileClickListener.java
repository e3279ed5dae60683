/*
 * Click handler that opens a public user profile: it holds the ProfileViewListener and
 * PublicUserProfileResult given to create, and on click passes both with the clicked view to
 * UserUtil.openProfile.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;

public final class PublicProfileClickListener implements View.OnClickListener {
  private final ProfileViewListener listener;
  private final PublicUserProfileResult profileResult;

  private PublicProfileClickListener(ProfileViewListener listener, PublicUserProfileResult profileResult) {
    this.listener = listener;
    this.profileResult = profileResult;
  }

  public static View.OnClickListener create(ProfileViewListener listener, PublicUserProfileResult profileResult) {
    return new PublicProfileClickListener(listener, profileResult);
  }

  @Override
  public void onClick(View view) {
    // The static type of the result selects the public-profile overload of openProfile.
    UserUtil.openProfile(listener, profileResult, view);
  }
}
