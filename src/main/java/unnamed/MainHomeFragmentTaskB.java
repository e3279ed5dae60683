package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment$1;


/**
 * Runnable that calls the follow-up step on the fragment's callback object.
 */
public final class MainHomeFragmentTaskB implements Runnable {

  private final MainHomeFragment$1 callback;

  private MainHomeFragmentTaskB(MainHomeFragment$1 callback) {
    this.callback = callback;
  }

  public static Runnable create(MainHomeFragment$1 callback) {
    return new MainHomeFragmentTaskB(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.runFollowUpTask();
  }
}
