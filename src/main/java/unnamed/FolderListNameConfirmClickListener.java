/*
 * Adapts a dialog button click into FolderListFragment.onConfirmFolderName, passing the EditText
 * captured at creation plus the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListFragment;


/**
 * Dialog button listener that keeps a reference to the folder-name EditText, so the fragment can
 * read the typed name on confirm.
 */
public final class FolderListNameConfirmClickListener implements DialogInterface.OnClickListener {
    private final FolderListFragment fragment;
    /**
     * Holds the EditText itself rather than its text, so the fragment receives the field as it
     * stands at click time, not a value copied at creation.
     */
    private final EditText view;

    private FolderListNameConfirmClickListener(FolderListFragment folderListFragment, EditText editText) {
        this.fragment = folderListFragment;
        this.view = editText;
    }

    /**
     * Returns a new listener per call, bound to the given fragment and field.
     */
    public static DialogInterface.OnClickListener create(FolderListFragment folderListFragment, EditText editText) {
        return new FolderListNameConfirmClickListener(folderListFragment, editText);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Passes the dialog and the button index through, letting the fragment tell which button
        // was pressed.
        this.fragment.onConfirmFolderName(this.view, dialogInterface, i);
    }
}
