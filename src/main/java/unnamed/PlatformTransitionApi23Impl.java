/*
 * On API 23 (M) and up, removeTarget by view id forwards to the inherited transition and returns
 * this, so calls can be chained.
 */
package unnamed;

import static android.os.Build.VERSION_CODES.M;

import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;

@TargetApi(M) @RequiresApi(M) public class PlatformTransitionApi23Impl extends PlatformTransitionImpl {
  @Override
  public TransitionBase removeTarget(int targetId) {
    transition.removeTarget(targetId);
    return this;
  }
}
