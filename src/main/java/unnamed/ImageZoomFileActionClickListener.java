/*
 * Hands a dialog click to ImageZoomFragment.onSaveImage along with a File captured at creation.
 * The fragment gets both the dialog choice and the file it concerns.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.common.ImageZoomFragment;

import java.io.File;

public final class ImageZoomFileActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Bound when create runs and never changed. The listener itself does not check that the file
     * exists.
     */
    private final File file;
    private final ImageZoomFragment fragment;

    private ImageZoomFileActionClickListener(ImageZoomFragment imageZoomFragment, File file) {
        this.fragment = imageZoomFragment;
        this.file = file;
    }

    public static DialogInterface.OnClickListener create(ImageZoomFragment imageZoomFragment, File file) {
        return new ImageZoomFileActionClickListener(imageZoomFragment, file);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The same File is passed on every click, so repeated presses act on the same file.
        this.fragment.onSaveImage(this.file, dialogInterface, i);
    }
}
