package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity$2;


/**
 * Defers the callback's download-complete handling to whichever thread or handler ends up running
 * this Runnable.
 */
public final class DownloadCompleteRunnable implements Runnable {
    private final SpenActivity$2 callback;

    private DownloadCompleteRunnable(SpenActivity$2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onDownloadComplete();
    }

    public static Runnable create(SpenActivity$2 callback) {
        return new DownloadCompleteRunnable(callback);
    }
}
