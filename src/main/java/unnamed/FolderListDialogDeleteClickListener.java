/*
 * Adapts a dialog button click into FolderListDialogFragment.onDeleteConfirmed, passing the
 * FolderResult bound at creation along with the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.page.common.FolderListDialogFragment;

/**
 * Binds the folder chosen for deletion. On the dialog's button click, that folder and the button
 * index go to onDeleteConfirmed.
 */
public final class FolderListDialogDeleteClickListener implements DialogInterface.OnClickListener {
  private final FolderListDialogFragment fragment;

  /**
   * Bound at creation and never changed, so every button press reports the same folder.
   */
  private final FolderResult result;

  private FolderListDialogDeleteClickListener(FolderListDialogFragment fragment, FolderResult result) {
    this.fragment = fragment;
    this.result = result;
  }

  /**
   * Returns a new listener per call, so each folder gets its own.
   */
  public static DialogInterface.OnClickListener create(FolderListDialogFragment fragment,
      FolderResult result) {
    return new FolderListDialogDeleteClickListener(fragment, result);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.onDeleteConfirmed(result, dialog, which);
  }
}
