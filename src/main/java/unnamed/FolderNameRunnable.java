/*
 * Deferred task tying a FolderGridItemView to an EditText; when run, it calls showKeyboard on the
 * view with that field. The call can therefore be posted to run later rather than inline.
 */
package unnamed;

import android.widget.EditText;

import com.fenvonia.app.fendevo.view.item.FolderGridItemView;

public final class FolderNameRunnable implements Runnable {
    private final FolderGridItemView view;
    private final EditText text;

    private FolderNameRunnable(FolderGridItemView view, EditText text) {
        this.view = view;
        this.text = text;
    }

    public static Runnable create(FolderGridItemView view, EditText text) {
        return new FolderNameRunnable(view, text);
    }

    @Override
    public void run() {
        view.showKeyboard(text);
    }
}
