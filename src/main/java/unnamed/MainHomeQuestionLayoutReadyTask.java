/*
 * Declares Owner, the two-callback contract shared with MainHomeScrollToTopTask, and a Runnable
 * that create binds to one Owner; each run calls only onQuestionLayoutReady.
 */
package unnamed;

/**
 * Runnable that calls onQuestionLayoutReady on the fragment's home-question listener.
 */
public final class MainHomeQuestionLayoutReadyTask implements Runnable {
  /** The anonymous home-question listener of MainHomeFragment that lays out the header and scrolls to the top (its type has no name in source). */
  public interface Owner {
    void onQuestionLayoutReady();
    /**
     * Never called from this class; MainHomeScrollToTopTask invokes it.
     */
    void scrollToTopAfterLoad();
  }

  private final Owner callback;

  private MainHomeQuestionLayoutReadyTask(Owner callback) {
    this.callback = callback;
  }

  public static Runnable create(Owner callback) {
    // A new task per call; posting the same task twice calls the callback twice.
    return new MainHomeQuestionLayoutReadyTask(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.onQuestionLayoutReady();
  }
}
