package unnamed;

import com.fenvonia.app.fendevo.page.bapuller.BapullerListFragment$1;

/**
 * Defers a call to refresh on the captured listener until the runnable is run.
 */
public final class BapullerListRefreshRunnable implements Runnable {
  private final BapullerListFragment$1 listener;

  private BapullerListRefreshRunnable(BapullerListFragment$1 listener) {
    this.listener = listener;
  }

  public static Runnable create(BapullerListFragment$1 listener) {
    return new BapullerListRefreshRunnable(listener);
  }

  @Override
  public void run() {
    listener.refresh();
  }
}
