/*
 * Adapts the ZDataAction callback to the unregister fragment: the untyped result is cast to
 * SuperModelForFendevo and handed to the subscription-check handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.setting.unregister.SettingUnRegisterFragment;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

public final class SettingUnRegisterDataAction implements ZDataAction {
  private final SettingUnRegisterFragment fragment;

  private SettingUnRegisterDataAction(final SettingUnRegisterFragment fragment) {
    this.fragment = fragment;
  }

  public static ZDataAction create(final SettingUnRegisterFragment fragment) {
    return new SettingUnRegisterDataAction(fragment);
  }

  @Override
  public void doAction(final Object object) {
    // An object of another type makes this cast throw ClassCastException before the fragment is
    // called. A null passes through unchanged.
    fragment.onSubscriptionChecked((SuperModelForFendevo) object);
  }
}
