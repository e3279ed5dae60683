/*
 * Selectable row in a group-sharing list: bind puts the group title in a TextView and shows a
 * confirm icon when the item's _isCheck flag is set, or a gray round border when it is not.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group_share)
public class GroupSelectItemView extends RelativeLayout {
    @ViewById TextView title;
    @ViewById ImageView checkIcon;
    DisplayImageOptions imageOptions;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public GroupSelectItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    public void bind(StudyGroupResult item, final int position, DisplayImageOptions imageLoaderOptions) {
        // A null item returns early and a null title leaves the current text; for any other item
        // the check icon is set in both branches, so a row bound again never keeps the old check
        // state.
        if (null == item) return;
        imageOptions = imageLoaderOptions;
        if (item.title != null) {
            title.setText(item.title);
        }

        if (item._isCheck) {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirm_fendevo));
        } else {
            checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_round_border_gray));
        }
    }
}
