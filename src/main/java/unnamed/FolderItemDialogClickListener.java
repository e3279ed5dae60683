/*
 * Passes a dialog button press straight to FolderItemActivity.onDialogClick, with the dialog and
 * the index it received, so all handling of the choice stays in the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.question.FolderItemActivity;


public final class FolderItemDialogClickListener implements DialogInterface.OnClickListener {
    private final FolderItemActivity activity;

    private FolderItemDialogClickListener(FolderItemActivity folderItemActivity) {
        this.activity = folderItemActivity;
    }

    public static DialogInterface.OnClickListener create(FolderItemActivity folderItemActivity) {
        return new FolderItemDialogClickListener(folderItemActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the value DialogInterface supplies for the pressed button or item, passed on
        // untouched.
        this.activity.onDialogClick(dialogInterface, i);
    }
}
