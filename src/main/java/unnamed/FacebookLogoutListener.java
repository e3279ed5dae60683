/*
 * Singleton logout callback for the simple Facebook library; when a logout is reported it only
 * calls SimpleAccountInfo.noOp.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.sromku.simple.fb.listeners.OnLogoutListener;

public final class FacebookLogoutListener implements OnLogoutListener {
  /**
   * Created eagerly at class load; the private constructor keeps it the sole instance that
   * getInstance returns.
   */
  private static final FacebookLogoutListener instance = new FacebookLogoutListener();

  private FacebookLogoutListener() {
  }

  public static OnLogoutListener getInstance() {
    return instance;
  }

  @Override
  public void onLogout() {
    SimpleAccountInfo.noOp();
  }
}
