/*
 * Click handler that opens a user profile from a UserAtomicResult2: it keeps the
 * ProfileViewListener and result given to create and, on click, passes both with the clicked view
 * to UserUtil.openProfile.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;

public final class UserProfileV2ClickListener implements View.OnClickListener {
  private final ProfileViewListener listener;
  private final UserAtomicResult2 userResult;

  private UserProfileV2ClickListener(ProfileViewListener listener, UserAtomicResult2 userResult) {
    this.listener = listener;
    this.userResult = userResult;
  }

  public static View.OnClickListener create(ProfileViewListener listener, UserAtomicResult2 userResult) {
    return new UserProfileV2ClickListener(listener, userResult);
  }

  @Override
  public void onClick(View view) {
    // The static type UserAtomicResult2 selects its own openProfile overload, separate from the
    // UserAtomicResult one.
    UserUtil.openProfile(listener, userResult, view);
  }
}
