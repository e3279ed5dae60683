package unnamed;

/**
 * Runnable that calls back into the posted-task path of the fragment's callback object.
 */
public final class MainHomeFragmentTaskA implements Runnable {
  /** The anonymous home-question listener of MainHomeFragment that lays out the header and scrolls to the top (its type has no name in source). */
  public interface Owner {
    void runPostedTask();
    void runFollowUpTask();
  }

  private final Owner callback;

  private MainHomeFragmentTaskA(Owner callback) {
    this.callback = callback;
  }

  public static Runnable create(Owner callback) {
    return new MainHomeFragmentTaskA(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.runPostedTask();
  }
}
