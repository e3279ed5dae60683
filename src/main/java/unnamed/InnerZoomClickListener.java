/*
 * Click listener that stores a Context and a string key and forwards each click, with the clicked
 * view, to the static InnerZoomAndTouch.handleImageClick. All handling lives in that method rather
 * than in the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;

public final class InnerZoomClickListener implements View.OnClickListener {
    private final Context context;
    private final String key;

    private InnerZoomClickListener(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public static View.OnClickListener create(Context context, String key) {
        return new InnerZoomClickListener(context, key);
    }

    @Override
    public void onClick(View view) {
        InnerZoomAndTouch.handleImageClick(context, key, view);
    }
}
