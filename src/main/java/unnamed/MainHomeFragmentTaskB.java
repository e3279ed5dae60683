package unnamed;

/**
 * Runnable that calls the follow-up step on the fragment's callback object.
 */
public final class MainHomeFragmentTaskB implements Runnable {

  private final MainHomeFragmentTaskA.Owner callback;

  private MainHomeFragmentTaskB(MainHomeFragmentTaskA.Owner callback) {
    this.callback = callback;
  }

  public static Runnable create(MainHomeFragmentTaskA.Owner callback) {
    return new MainHomeFragmentTaskB(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.runFollowUpTask();
  }
}
