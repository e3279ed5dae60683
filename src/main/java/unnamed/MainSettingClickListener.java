/*
 * Routes view clicks to the settings activity's handler. The clicked view is passed through, so
 * one listener can serve several setting views.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.setting.MainSettingActivity;

public final class MainSettingClickListener implements View.OnClickListener {
  private final MainSettingActivity activity;

  private MainSettingClickListener(final MainSettingActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(final MainSettingActivity activity) {
    return new MainSettingClickListener(activity);
  }

  @Override
  public void onClick(final View view) {
    activity.onSettingClick(view);
  }
}
