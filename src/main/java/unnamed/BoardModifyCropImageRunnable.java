/*
 * Wraps a call to BoardModifyActivity.cropImage in a Runnable so the crop can run later, with the
 * activity and the image path fixed at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.modify.BoardModifyActivity;


/**
 * Defers cropping of the image at the captured path, for example when the runnable is posted to a
 * handler.
 */
public final class BoardModifyCropImageRunnable implements Runnable {
    private final BoardModifyActivity activity;
    private final String path;

    private BoardModifyCropImageRunnable(BoardModifyActivity boardModifyActivity, String str) {
        this.activity = boardModifyActivity;
        this.path = str;
    }

    /**
     * Builds a new runnable per call; running the same instance twice crops the same path twice.
     */
    public static Runnable create(BoardModifyActivity activity, String path) {
        return new BoardModifyCropImageRunnable(activity, path);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The path is captured when the runnable is created and is not re-read when it runs.
        this.activity.cropImage(this.path);
    }
}
