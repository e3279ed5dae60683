/*
 * Renders one group-activity row: the poster's icon, a single HTML line built from the poster's
 * display name and the activity text, a friendly timestamp and an optional thumbnail. The host
 * sets the select and profile listeners and then calls bind for each item. bind keeps the item in
 * activity so that the click handlers can report it later. The subclass routes body taps to
 * selectActivity, which hands over the whole activity, and icon taps to viewProfile, which hands
 * over the poster's user id.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.listener.GroupActivitySelectListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group_activity)
public class GroupActivityItemView extends RelativeLayout {
    @ViewById RoundedImageView userIcon;
    @ViewById View emptySpacer;
    @ViewById TextView text;
    @ViewById TextView time;
    @ViewById LinearLayout bodyLayout;
    @ViewById ImageView thumbnail;
    /**
     * Injected application instance; the subclass assigns it during construction.
     */
    @App DefaultApplication application;

    private GroupActivityResult activity;
    private GroupActivitySelectListener selectListener;
    private ProfileViewListener profileListener;
    private Context context;
    private LayoutInflater inflater;
    private final ImageLoader imageLoader;
    @Bean GoogleAnalyticsFendevoTracker tracker;

    public GroupActivityItemView(Context context) {
        super(context);
        this.context = context;
        // The system inflater and the ImageLoader singleton are fetched once per row and reused
        // across every bind.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * A null item is ignored, so the row keeps whatever it showed from the previous bind. Set the
     * listeners first, because profileListener is read here and passed to the icon helper.
     */
    public void bind(final GroupActivityResult item) {
        if(item != null) {

            activity = item;

            // The icon helper gets the profile listener that is set at bind time; a listener set
            // after this call is not passed to it.
            UserUtil.setUserIconView(item.user, userIcon, profileListener);
            // The divider string is inserted only when the text is not blank, so an activity with
            // no text shows just the name with no trailing divider before the empty text.
            text.setText(Html.fromHtml(
                    context.getString(R.string.group_content_activity,
                            UserUtil.getDisplayName(context, item.user), (Text.isNotBlank(item.text) ? context.getString(R.string.name_divider) : ""), item.text)));

            time.setText(Text.toFriendlyDateTimeString(context, item.getActivityTime(), context.getString(R.string.messageRightBefore)));

            // The thumbnail and the spacer are toggled as a pair, so exactly one of them is
            // visible and the row keeps a consistent layout with or without an image.
            if(Text.isNotEmpty(item.thumbnailUrl)) {
                thumbnail.setVisibility(VISIBLE);
                emptySpacer.setVisibility(GONE);
                imageLoader.displayImage(item.thumbnailUrl, thumbnail, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // If the download fails, the thumbnail shows the fixed failure drawable.
                        thumbnail.setImageResource(R.drawable.ic_image_fail);
                    }
                });
            }
            else {
                thumbnail.setVisibility(GONE);
                emptySpacer.setVisibility(VISIBLE);
            }
        }
    }
    @Click
    void selectActivity(){
        if(selectListener != null) {
            // activity is the item from the most recent non-null bind; the false flag is passed
            // unchanged to the listener.
            selectListener.onSelectGroupActivity(activity, false);
        }
    }
    @Click
    void viewProfile() {
        if(profileListener != null) {
            // Reports the user id stored on the activity rather than anything read from the icon
            // view.
            profileListener.onProfileView(activity.userId);
        }
    }
    public void setGroupActivitySelectListener(GroupActivitySelectListener listener) {
        this.selectListener = listener;
    }
    public void setProfileViewListener(ProfileViewListener listener) {
        this.profileListener = listener;
    }
}
