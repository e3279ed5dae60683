/*
 * Forwards compound-button check changes to the settings fragment, so every switch using this
 * listener reaches one handler.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvonia.app.fendevo.newbapul.view.setting.MainSettingFragment;

public final class MainSettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final MainSettingFragment fragment;

  private MainSettingCheckedChangeListener(final MainSettingFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(final MainSettingFragment fragment) {
    return new MainSettingCheckedChangeListener(fragment);
  }

  @Override
  public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
    // The button itself is passed along so the fragment can tell which switch changed and react to
    // the new checked state.
    fragment.onSwitchCheckedChanged(compoundButton, isChecked);
  }
}
