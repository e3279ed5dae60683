/*
 * Dialog listener that binds a FolderGridItemView to the EditText holding the folder name. A click
 * on any dialog button passes the text field, the dialog and the button's which code to
 * onFolderNameConfirmed. That method, not this listener, tells the buttons apart.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvonia.app.fendevo.view.item.FolderGridItemView;

public final class FolderNameDialogClickListener implements DialogInterface.OnClickListener {
    private final FolderGridItemView view;
    private final EditText text;

    private FolderNameDialogClickListener(FolderGridItemView view, EditText text) {
        this.view = view;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(FolderGridItemView view, EditText text) {
        return new FolderNameDialogClickListener(view, text);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        view.onFolderNameConfirmed(text, dialogInterface, which);
    }
}
