package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment$1;


/**
 * Runnable that calls back into the posted-task path of the fragment's callback object.
 */
public final class MainHomeFragmentTaskA implements Runnable {

  private final MainHomeFragment$1 callback;

  private MainHomeFragmentTaskA(MainHomeFragment$1 callback) {
    this.callback = callback;
  }

  public static Runnable create(MainHomeFragment$1 callback) {
    return new MainHomeFragmentTaskA(callback);
  }

  @Override
  public void run() {
    // Runs on whichever thread or handler this runnable is posted to.
    callback.runPostedTask();
  }
}
