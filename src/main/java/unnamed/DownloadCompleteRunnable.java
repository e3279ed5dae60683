/*
 * Wraps another Runnable so that running this object simply runs the wrapped callback, with no
 * extra work before or after.
 */
package unnamed;



public final class DownloadCompleteRunnable implements Runnable {
    private final Runnable callback;

    private DownloadCompleteRunnable(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.run();
    }

    public static Runnable create(Runnable callback) {
        return new DownloadCompleteRunnable(callback);
    }
}
