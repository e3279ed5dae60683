/*
 * Forwards every click to FloatingPopupService.onCloseClick; the service reference is fixed at
 * creation and is the only state.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.service.FloatingPopupService;


/**
 * Click listener for the popup's close control; the clicked view is passed through so the service
 * can tell sources apart.
 */
public final class FloatingPopupCloseClickListener implements View.OnClickListener {
  private final FloatingPopupService service;

  private FloatingPopupCloseClickListener(FloatingPopupService service) {
    this.service = service;
  }

  /**
   * Returns a new listener per call, bound to the service passed in.
   */
  public static View.OnClickListener create(FloatingPopupService service) {
    return new FloatingPopupCloseClickListener(service);
  }

  @Override
  public void onClick(View view) {
    this.service.onCloseClick(view);
  }
}
