/*
 * Error callback for the unregister stream that casts the delivered value to Throwable and hands
 * it to the fragment's unregister error handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.setting.unregister.SettingUnRegisterFragment;

import io.reactivex.functions.Consumer;

public final class SettingUnRegisterErrorConsumer implements Consumer {
  private final SettingUnRegisterFragment fragment;

  private SettingUnRegisterErrorConsumer(final SettingUnRegisterFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Makes a new instance per call, tied to the given fragment.
   */
  public static Consumer create(final SettingUnRegisterFragment fragment) {
    return new SettingUnRegisterErrorConsumer(fragment);
  }

  @Override
  public void accept(final Object object) throws Exception {
    fragment.onUnregisterError((Throwable) object);
  }
}
