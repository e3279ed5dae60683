/*
 * Wraps a call to FolderItemActivity.applyName as a Runnable, so it can be queued and run later
 * with the EditText fixed at creation.
 */
package unnamed;

import android.widget.EditText;

import com.fenvonia.app.fendevo.page.question.FolderItemActivity;


public final class FolderItemNameRunnable implements Runnable {
    private final FolderItemActivity activity;
    private final EditText text;

    private FolderItemNameRunnable(FolderItemActivity folderItemActivity, EditText editText) {
        this.activity = folderItemActivity;
        this.text = editText;
    }

    public static Runnable create(FolderItemActivity folderItemActivity, EditText editText) {
        return new FolderItemNameRunnable(folderItemActivity, editText);
    }

    @Override
    public void run() {
        // The EditText itself is passed, so whatever applyName reads from it reflects its state at
        // run time, not at creation.
        this.activity.applyName(this.text);
    }
}
