/*
 * Packages a fragment and an EditText into a Runnable so showSoftKeyboard can be run later by
 * whatever queue or handler receives it.
 */
package unnamed;

import android.widget.EditText;

import com.fenvonia.app.fendevo.newbapul.view.folder.FolderListFragment;


/**
 * Deferred call that shows the soft keyboard for the captured field, for example once it is posted
 * to run later.
 */
public final class FolderListShowKeyboardRunnable implements Runnable {
    private final FolderListFragment fragment;
    private final EditText editText;

    private FolderListShowKeyboardRunnable(FolderListFragment folderListFragment, EditText editText) {
        this.fragment = folderListFragment;
        this.editText = editText;
    }

    /**
     * Returns a new instance on each call, so each post gets its own runnable. Both references
     * stay held until the runnable is dropped, so a long-delayed post keeps the fragment and view
     * reachable.
     */
    public static Runnable create(FolderListFragment fragment, EditText view) {
        return new FolderListShowKeyboardRunnable(fragment, view);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The EditText is captured when the runnable is created.
        this.fragment.showSoftKeyboard(this.editText);
    }
}
