/*
 * Shows one user as a selectable row: bind fills the icon, name and question and reply counts from
 * a PublicUserProfileResult and sets the action icon from the item's checked flag. The user icon
 * is set up through UserUtil together with the profile listener held here. The view fields are
 * filled when the layout is inflated, and the listener has to be set before bind to reach the
 * icon.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user_select)
public class UserSelectItemView extends RelativeLayout {

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    TextView nickName;

    @ViewById
    TextView questionTitle;

    @ViewById
    TextView questionCount;

    @ViewById
    TextView replyTitle;

    @ViewById
    TextView replyCount;

    @ViewById
    ImageView actionIcon;

    @App
    DefaultApplication app;

    /**
     * Holds the options from the latest bind, but the icon load itself goes through UserUtil
     * without them.
     */
    DisplayImageOptions displayOptions;

    private Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    private ProfileViewListener profileListener;

    public UserSelectItemView(Context context) {
        super(context);

        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null item leaves the row unchanged; position is not read.
     */
    public void bind(PublicUserProfileResult item, int position, DisplayImageOptions imageLoaderOptions) {
        if (item == null) return;

        displayOptions = imageLoaderOptions;

        // The listener is passed as it stands at bind time, so calling setProfileViewListener
        // later does not change an icon that is already bound.
        UserUtil.setUserIconView(item, userIcon, profileListener);

        nickName.setText(UserUtil.getDisplayName(context, item));

        if (item.getUserStat() != null) {
            // Counts are shown only when above zero, so 0 and any negative value both hide the
            // count and its title, e.g. reply 2 shows "2" and reply 0 hides both views.
            if (item.getUserStat().question > 0) {
                questionTitle.setVisibility(View.VISIBLE);
                questionCount.setVisibility(View.VISIBLE);
                questionCount.setText(String.valueOf(item.getUserStat().question));
            } else {
                questionTitle.setVisibility(View.GONE);
                questionCount.setVisibility(View.GONE);
            }

            if (item.getUserStat().reply > 0) {
                replyTitle.setVisibility(View.VISIBLE);
                replyCount.setVisibility(View.VISIBLE);
                replyCount.setText(String.valueOf(item.getUserStat().reply));
            } else {
                replyTitle.setVisibility(View.GONE);
                replyCount.setVisibility(View.GONE);
            }
        } else {
            questionTitle.setVisibility(View.GONE);
            questionCount.setVisibility(View.GONE);

            replyTitle.setVisibility(View.GONE);
            replyCount.setVisibility(View.GONE);
        }

        // A checked item shows the confirm drawable and an unchecked one shows the gray round
        // border shape.
        if (item._isChecked)
            actionIcon.setImageResource(R.drawable.ic_confirm_fendevo);
        else
            actionIcon.setImageResource(R.drawable.shape_round_border_gray);
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        profileListener = listener;
    }
}
