/*
 * Single shared listener for media scan completion that passes the scanned file's path and content
 * Uri to the activity's static onMediaScanned.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;


public final class SaveErrorScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Created eagerly at class load; the listener holds no fields, so one instance can serve every
     * scan.
     */
    private static final SaveErrorScanListener instance = new SaveErrorScanListener();

    private SaveErrorScanListener() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        SpenActivity.onMediaScanned(path, uri);
    }

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return instance;
    }
}
