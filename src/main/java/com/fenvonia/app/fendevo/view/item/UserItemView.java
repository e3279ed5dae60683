/*
 * Shows one user as a list row and turns taps on its menu icon into friendship or profile
 * callbacks. bind fills the icon, name, slogan and question and reply counts from a
 * PublicUserProfileResult and picks the menu icon and its click handler from the peer relation.
 * The click handlers come from UserItemRejectClickListener, UserItemAcceptClickListener and
 * UserItemOpenProfileClickListener, each built with this view and the item. The public action
 * methods forward taps to the OnUserListener or ProfileViewListener set through the setters. The
 * view fields are filled when the layout is inflated, so bind must not run before that.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.OnUserListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.UserItemOpenProfileClickListener;
import unnamed.UserItemRejectClickListener;
import unnamed.UserItemAcceptClickListener;

@EViewGroup(R.layout.item_user)
public class UserItemView extends RelativeLayout {

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    TextView nickName;

    @ViewById
    TextView slogan;

    @ViewById
    TextView questionTitle;

    @ViewById
    TextView questionCount;

    @ViewById
    TextView replyTitle;

    @ViewById
    TextView replyCount;

    @ViewById
    ImageView menuIcon;

    @App
    DefaultApplication app;

    /**
     * Holds the image options passed to the latest bind and used for the face image load.
     */
    DisplayImageOptions displayOptions;

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    private OnUserListener userListener;

    private ProfileViewListener profileListener;

    /**
     * Keeps the context because bind needs it for resources and for the display name.
     */
    public UserItemView(Context context) {
        super(context);

        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null item returns at once and leaves the row showing whatever it was last bound to;
     * position is not read.
     */
    public void bind(PublicUserProfileResult item, int position, DisplayImageOptions imageLoaderOptions) {
        if (item == null) return;

        displayOptions = imageLoaderOptions;

        // Without a face image the default icon is set, so a reused row does not keep the previous
        // user's picture.
        if (item.hasFaceImage()) {
            ImageLoader.getInstance().displayImage(item.getFaceImage(), userIcon, displayOptions);
        } else {
            userIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_icon));
        }

        nickName.setText(UserUtil.getDisplayName(context, item));
        slogan.setText(item.getSlogan());

        // Each counter and its title are shown only for a nonzero value, e.g. question 3 shows "3"
        // and question 0 hides both views, and a missing stat object hides all four.
        if(item.getUserStat() != null){
            if (item.getUserStat().question != 0) {
                questionTitle.setVisibility(View.VISIBLE);
                questionCount.setVisibility(View.VISIBLE);
                questionCount.setText(String.valueOf(item.getUserStat().question));
            } else {
                questionTitle.setVisibility(View.GONE);
                questionCount.setVisibility(View.GONE);
            }

            if (item.getUserStat().reply != 0) {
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

        // The menu icon reflects the friendship state and is only shown when a user listener is set
        if (userListener == null) {
            menuIcon.setVisibility(View.GONE);
        } else {
            // The relation branch is taken only for a peer with a nonzero id and a relation other
            // than None, and otherwise the add-friend icon is used.
            if (item.getPeer() != null && item.getPeer().id != 0 && item.getPeer().relation != CubeEnums.RelationType.None) {
                // A Request relation gets the wait icon, and any other relation gets the confirm
                // icon with a handler from UserItemOpenProfileClickListener.
                if (item.getPeer().relation == CubeEnums.RelationType.Request) {
                    menuIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wait_fendevo));
                    menuIcon.setOnClickListener(UserItemRejectClickListener.create(this, item));
                } else {
                    menuIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirm_fendevo));
                    menuIcon.setOnClickListener(UserItemOpenProfileClickListener.create(this, item));
                }
            } else {
                menuIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_friend_add_fendevo));
                menuIcon.setOnClickListener(UserItemAcceptClickListener.create(this, item));
            }
        }
    }

    /**
     * Reports the item with true to the user listener, and does nothing when no listener is set.
     */
    public void acceptFriendship(PublicUserProfileResult item, View view) {
        if (userListener != null)
            userListener.onFriendship(item, true);
    }

    /**
     * Same as acceptFriendship but reports false.
     */
    public void rejectFriendship(PublicUserProfileResult item, View view) {
        if (userListener != null)
            userListener.onFriendship(item, false);
    }

    /**
     * Sends only the item's id to the profile listener, and does nothing without one.
     */
    public void openProfile(PublicUserProfileResult item, View view) {
        if (profileListener != null) profileListener.onProfileView(item.getId());
    }

    public void setOnUserListener(OnUserListener listener) {
        userListener = listener;
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        profileListener = listener;
    }
}
