/*
 * Runnable that, when run, passes its stored owner, name and time to zzcec.b, deferring that call
 * to whatever executes it.
 */
package unnamed;

import com.google.android.gms.internal.zzcec;

public final class EndEventTask implements Runnable {
  private zzcec owner;
  private String name;
  private long time;

  public EndEventTask(zzcec owner, String name, long time) {
    this.owner = owner;
    this.name = name;
    this.time = time;
  }

  @Override
  public final void run() {
    zzcec.b(this.owner, this.name, this.time);
  }
}
