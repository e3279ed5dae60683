/*
 * Wraps a MainHomeQuestionLayoutReadyTask.Owner in a Runnable. create binds the owner, and each
 * run calls its scrollToTopAfterLoad, the method the layout-ready task never calls.
 */
package unnamed;

/**
 * Runnable that calls scrollToTopAfterLoad on the fragment's home-question listener.
 */
public final class MainHomeScrollToTopTask implements Runnable {

  /**
   * Has the same Owner type as the layout-ready task, so one listener object can back both tasks.
   */
  private final MainHomeQuestionLayoutReadyTask.Owner callback;

  private MainHomeScrollToTopTask(MainHomeQuestionLayoutReadyTask.Owner callback) {
    this.callback = callback;
  }

  public static Runnable create(MainHomeQuestionLayoutReadyTask.Owner callback) {
    return new MainHomeScrollToTopTask(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.scrollToTopAfterLoad();
  }
}
