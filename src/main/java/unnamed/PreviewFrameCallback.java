/*
 * Camera preview callback that hands each frame's byte buffer and the Camera to
 * Preview.onPreviewFrame. The frame handling therefore stays inside the Preview class.
 */
package unnamed;

import android.hardware.Camera;

import com.fenvonia.app.fendevo.view.camera.Preview;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    private final Preview preview;

    private PreviewFrameCallback(Preview preview) {
        this.preview = preview;
    }

    public static Camera.PreviewCallback create(Preview preview) {
        return new PreviewFrameCallback(preview);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        preview.onPreviewFrame(data, camera);
    }
}
