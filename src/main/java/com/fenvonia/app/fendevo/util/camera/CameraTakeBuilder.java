/*
 * Collects launch options through chained setters and starts CameraTakeActivity with them as
 * intent extras, from an activity or a fragment. The result arrives in that caller's
 * onActivityResult under the chosen request code. Launching is refused with NoCameraFoundException
 * when the device reports no camera, so the gallery isn't offered on such a device either.
 */
package com.fenvonia.app.fendevo.util.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;

import com.fenvonia.app.fendevo.exception.NoCameraFoundException;

/**
 * Starts CameraTakeActivity for a result: a photo taken with the camera (or, unless only the camera is
 * allowed, picked from the gallery), returned as the "file_path" extra.
 */
public class CameraTakeBuilder {
    /**
     * Extra keys shared with CameraTakeActivity, which reads EXTRA_USE_ONLY_CAMERA from the launch
     * intent.
     */
    static final String EXTRA_USE_ONLY_CAMERA = "use_only_camera";
    static final String EXTRA_USE_AUTO_ANSWER = "use_auto_answer";
    static final String EXTRA_CROP_TYPE = "crop_type";

    /**
     * The request code is 0 when setRequestCode isn't called; the flags default to false and the
     * crop type to 0.
     */
    private int requestCode;
    private boolean useOnlyCamera;
    private boolean useAutoAnswer;
    private int cropType;

    private CameraTakeBuilder() {
    }

    /** A new builder with default settings. */
    public static CameraTakeBuilder getInstance() {
        return new CameraTakeBuilder();
    }

    public CameraTakeBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public CameraTakeBuilder setUseOnlyCamera(boolean useOnlyCamera) {
        this.useOnlyCamera = useOnlyCamera;
        return this;
    }

    public CameraTakeBuilder setUseAutoAnswer(boolean useAutoAnswer) {
        this.useAutoAnswer = useAutoAnswer;
        return this;
    }

    public CameraTakeBuilder setCropType(int cropType) {
        this.cropType = cropType;
        return this;
    }

    public void build(Activity activity) throws NoCameraFoundException {
        checkCamera();
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult rather
     * than only to its activity's.
     */
    public void build(Fragment fragment) throws NoCameraFoundException {
        checkCamera();
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    private void checkCamera() throws NoCameraFoundException {
        if (Camera.getNumberOfCameras() == 0) {
            throw new NoCameraFoundException();
        }
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, CameraTakeActivity.class);
        intent.putExtra(EXTRA_USE_ONLY_CAMERA, useOnlyCamera);
        intent.putExtra(EXTRA_USE_AUTO_ANSWER, useAutoAnswer);
        intent.putExtra(EXTRA_CROP_TYPE, cropType);
        return intent;
    }
}
