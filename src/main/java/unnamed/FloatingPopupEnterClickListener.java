/*
 * Forwards every click to FloatingPopupService.onEnterClick; the service reference is fixed at
 * creation and is the only state.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.service.FloatingPopupService;


/**
 * Click listener for the popup's enter control; the clicked view is passed through unchanged to
 * the service handler.
 */
public final class FloatingPopupEnterClickListener implements View.OnClickListener {
  private final FloatingPopupService service;

  private FloatingPopupEnterClickListener(FloatingPopupService service) {
    this.service = service;
  }

  /**
   * Returns a new listener on each call, bound to the service passed in.
   */
  public static View.OnClickListener create(FloatingPopupService service) {
    return new FloatingPopupEnterClickListener(service);
  }

  @Override
  public void onClick(View view) {
    this.service.onEnterClick(view);
  }
}
