/*
 * Tap listener for a PhotoViewAttacher that captures the attacher, a Context and an image key.
 * Each tap passes these, plus the tapped view and the tap coordinates, to the static
 * InnerZoomAndTouch.handlePhotoTap. The x and y values come unchanged from the library callback,
 * so their units and origin are whatever OnViewTapListener delivers.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fendevo.image.library.OnViewTapListener;
import com.fendevo.image.library.PhotoViewAttacher;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;

public final class PhotoViewTapListener implements OnViewTapListener {
    private final PhotoViewAttacher attacher;
    private final Context context;
    private final String imageKey;

    private PhotoViewTapListener(PhotoViewAttacher attacher, Context context, String imageKey) {
        this.attacher = attacher;
        this.context = context;
        this.imageKey = imageKey;
    }

    public static OnViewTapListener create(PhotoViewAttacher attacher, Context context, String imageKey) {
        return new PhotoViewTapListener(attacher, context, imageKey);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        InnerZoomAndTouch.handlePhotoTap(attacher, context, imageKey, view, x, y);
    }
}
