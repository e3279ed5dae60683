/*
 * Forwards a dialog click to FolderItemActivity.onNameDialogClick together with an EditText bound
 * at creation. This lets the activity reach the input field when a dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvonia.app.fendevo.page.question.FolderItemActivity;


public final class FolderItemNameDialogListener implements DialogInterface.OnClickListener {
    private final FolderItemActivity activity;
    /**
     * Captured here because the DialogInterface callback itself carries no reference to this input
     * field.
     */
    private final EditText text;

    private FolderItemNameDialogListener(FolderItemActivity folderItemActivity, EditText editText) {
        this.activity = folderItemActivity;
        this.text = editText;
    }

    public static DialogInterface.OnClickListener create(FolderItemActivity folderItemActivity, EditText editText) {
        return new FolderItemNameDialogListener(folderItemActivity, editText);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The EditText goes first, ahead of the dialog and the button index.
        this.activity.onNameDialogClick(this.text, dialogInterface, i);
    }
}
