/*
 * Closes a dialog through the fragment's static dismissDialog, using one listener object made when
 * the class loads.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailFragment;


/**
 * Stateless dialog click listener; one shared instance serves every dialog because it holds no
 * fragment reference and calls only a static method.
 */
public final class BapullerDetailDismissClickListener implements DialogInterface.OnClickListener {
  /**
   * Created eagerly when the class loads, so getInstance always returns the same object and never
   * null.
   */
  private static final BapullerDetailDismissClickListener instance = new BapullerDetailDismissClickListener();

  private BapullerDetailDismissClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Both arguments go on unchanged; the button index is left for dismissDialog to read.
    BapullerDetailFragment.dismissDialog(dialog, which);
  }
}
