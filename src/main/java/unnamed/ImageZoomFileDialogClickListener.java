/*
 * Same shape as ImageZoomFileActionClickListener, but routes the dialog click and its captured
 * File to ImageZoomFragment.openGallery rather than onSaveImage.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.common.ImageZoomFragment;

import java.io.File;

public final class ImageZoomFileDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Bound at creation and never changed, so every click refers to this same file.
     */
    private final File file;
    private final ImageZoomFragment fragment;

    private ImageZoomFileDialogClickListener(ImageZoomFragment imageZoomFragment, File file) {
        this.fragment = imageZoomFragment;
        this.file = file;
    }

    public static DialogInterface.OnClickListener create(ImageZoomFragment imageZoomFragment, File file) {
        return new ImageZoomFileDialogClickListener(imageZoomFragment, file);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the index follow the file, passed through untouched.
        this.fragment.openGallery(this.file, dialogInterface, i);
    }
}
