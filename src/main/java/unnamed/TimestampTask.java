/*
 * Runnable that defers a call to zzcec.a with the stored owner and time, the overload that takes
 * no name.
 */
package unnamed;

import com.google.android.gms.internal.zzcec;

public final class TimestampTask implements Runnable {
  private zzcec owner;
  private long time;

  public TimestampTask(zzcec owner, long time) {
    this.owner = owner;
    this.time = time;
  }

  @Override
  public final void run() {
    zzcec.a(this.owner, this.time);
  }
}
