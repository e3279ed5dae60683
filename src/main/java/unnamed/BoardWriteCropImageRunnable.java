/*
 * Wraps a call to BoardWriteActivity.cropImage in a Runnable so the crop can run later, with the
 * activity and the image path fixed at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.write.BoardWriteActivity;


/**
 * Defers cropping of the image at the captured path for the write screen, mirroring the modify
 * screen's runnable.
 */
public final class BoardWriteCropImageRunnable implements Runnable {
    private final BoardWriteActivity activity;
    private final String path;

    private BoardWriteCropImageRunnable(BoardWriteActivity boardWriteActivity, String str) {
        this.activity = boardWriteActivity;
        this.path = str;
    }

    /**
     * Builds a new runnable per call; running one instance twice crops the same path twice.
     */
    public static Runnable create(BoardWriteActivity activity, String path) {
        return new BoardWriteCropImageRunnable(activity, path);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The path is captured when the runnable is created and is not re-read when it runs.
        this.activity.cropImage(this.path);
    }
}
