/*
 * Completion callback for the unregister stream: once it completes without error, run tells the
 * fragment that unregistering succeeded.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.setting.unregister.SettingUnRegisterFragment;

import io.reactivex.functions.Action;

public final class SettingUnRegisterCompleteAction implements Action {
  private final SettingUnRegisterFragment fragment;

  private SettingUnRegisterCompleteAction(final SettingUnRegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static Action create(final SettingUnRegisterFragment fragment) {
    return new SettingUnRegisterCompleteAction(fragment);
  }

  @Override
  public void run() throws Exception {
    // Runs on whichever thread delivers completion, since no thread switch happens here.
    fragment.onUnregisterSuccess();
  }
}
