/*
 * Click handler that opens a user profile from a UserAtomicResult: it keeps the
 * ProfileViewListener and result given to create and, on click, passes both with the clicked view
 * to UserUtil.openProfile.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.UserAtomicResult;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;

public final class UserProfileClickListener implements View.OnClickListener {
  private final ProfileViewListener listener;
  private final UserAtomicResult userResult;

  private UserProfileClickListener(ProfileViewListener listener, UserAtomicResult userResult) {
    this.listener = listener;
    this.userResult = userResult;
  }

  public static View.OnClickListener create(ProfileViewListener listener, UserAtomicResult userResult) {
    return new UserProfileClickListener(listener, userResult);
  }

  @Override
  public void onClick(View view) {
    // The static type selects the openProfile overload taking UserAtomicResult.
    UserUtil.openProfile(listener, userResult, view);
  }
}
