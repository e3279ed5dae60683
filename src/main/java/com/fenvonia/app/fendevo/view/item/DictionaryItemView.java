/*
 * List row with a title and a selection marker. bind copies the item's title into titleText and
 * shows selectImage only for a nonzero type. The fields are filled by DictionaryItemView_ before
 * bind can use them.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.NaverEncyclopediaItemResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_dialog_topic)
public class DictionaryItemView extends RelativeLayout {
    @App
    DefaultApplication app;

    @ViewById
    RelativeLayout root;

    @ViewById
    TextView titleText;

    @ViewById
    TextView countText;

    @ViewById
    ImageView selectImage;

    DisplayImageOptions imageOptions;

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Keeps the context, a layout inflater and the shared ImageLoader instance for this row.
     */
    public DictionaryItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null item leaves the row exactly as it was. The type is compared only with 0: 0 hides the
     * marker, and any other value, e.g. 1 or -1, shows it. The passed options are stored in
     * imageOptions.
     */
    public void bind(NaverEncyclopediaItemResult item, int type, DisplayImageOptions options) {
        if(item != null) {
            imageOptions = options;

            if(type == 0) {
                selectImage.setVisibility(View.GONE);
            } else {
                selectImage.setVisibility(View.VISIBLE);
            }
            titleText.setText(item.title);
        }
    }
}
