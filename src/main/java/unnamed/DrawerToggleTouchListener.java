/*
 * Touch listener that passes each touch event and its view to the wrapped FingerPenActivity's
 * handleDrawerToggleTouch and returns that method's result. That result decides whether the event
 * counts as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.pen.FingerPenActivity;


public final class DrawerToggleTouchListener implements View.OnTouchListener {

  private final FingerPenActivity activity;

  private DrawerToggleTouchListener(FingerPenActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(FingerPenActivity activity) {
    return new DrawerToggleTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.handleDrawerToggleTouch(view, event);
  }
}
