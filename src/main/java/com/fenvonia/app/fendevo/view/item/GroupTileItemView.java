/*
 * Shows a recommended group as a tile: set fills the title, category label and image from a
 * GroupRecommendationResult and wires a tap on the root. A tap sends an analytics event and then
 * passes the item to the listener given to set. Each call to set replaces the listener and
 * emptyState that later taps use.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group_tile)
public class GroupTileItemView extends RelativeLayout {
    @ViewById RelativeLayout root;
    @ViewById RoundedImageView image;
    @ViewById TextView title;
    @ViewById TextView categoryName;

    @Bean GoogleAnalyticsFendevoTracker analytics;

    /**
     * Constructor used when the tile is inflated from XML with attributes; the other one serves
     * tiles made in code.
     */
    public GroupTileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupTileItemView(Context context) {
        super(context);
    }

    public void set(final GroupRecommendationResult item, DisplayImageOptions imageOptions, final GroupSelectListener listener, final boolean emptyState) {
        Context context = getContext();
        title.setText(item.title);

        String ct = ViewUtil.getCategoryName(context, item.getCategory());
        // An empty category name hides the label and clears its text.
        if(Text.isNotEmpty(ct)){
            categoryName.setVisibility(View.VISIBLE);
            categoryName.setText(ct);
        }
        else {
            categoryName.setText("");
            categoryName.setVisibility(View.GONE);
        }

        // With an image URL the image loads asynchronously and the fallback runs only if the load
        // fails; otherwise the fallback runs at once. The fallback looks up a drawable named
        // group_ic_subject_ plus the lower-cased category name, so a category ABC gives
        // group_ic_subject_abc, and getIdentifier returns 0 when no such drawable exists.
        if (Text.isNotBlank(item.iconImage)) {
            ImageLoader.getInstance().displayImage(item.iconImage, image, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String imgName = "group_ic_subject_" + Text.lowerCase(item.getCategory().name());
                    int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                    image.setImageResource(id);
                }
            });
        } else {
            String imgName = "group_ic_subject_" + Text.lowerCase(item.getCategory().name());
            int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
            image.setImageResource(id);
        }

        root.setOnClickListener(view -> onTileClicked(item, emptyState, listener, view));
    }

    public void onTileClicked(GroupRecommendationResult item, boolean emptyState, GroupSelectListener listener, View v) {
        // The event carries the group id as a string and the value 1 when the tile was shown in
        // the empty state, 0 otherwise; the listener is called only when it is non-null.
        analytics.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.추천그룹보기, String.valueOf(item.id),  emptyState ? 1L : 0L);
        if (listener != null) {
            listener.onGroupSelectListener(item);
        }
    }
}
