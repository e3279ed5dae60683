package unnamed;

/**
 * Defers a call to refresh on the captured listener until the runnable is run.
 */
public final class BapullerListRefreshRunnable implements Runnable {
  /** The anonymous search-box TextWatcher of BapullerListFragment that refreshes the list (its type has no name in source). */
  public interface Owner {
    void refresh();
  }
  private final Owner listener;

  private BapullerListRefreshRunnable(Owner listener) {
    this.listener = listener;
  }

  public static Runnable create(Owner listener) {
    return new BapullerListRefreshRunnable(listener);
  }

  @Override
  public void run() {
    listener.refresh();
  }
}
