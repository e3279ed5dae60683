/*
 * Shows a user waiting to join a group, with confirm and reject buttons. bind sets the icon and
 * display name from the member's user and wires both buttons, which call the GroupMemberAction
 * with the member and true for confirm or false for reject. The profile listener is handed to
 * UserUtil during bind, so it must be set before bind, while the member action is looked up at
 * click time.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.group.GroupMemberAction;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group_waiting_user)
public class GroupMemberWaitingItemView extends RelativeLayout {
    @ViewById ImageView waitingIcon;
    @ViewById TextView nickName;
    @ViewById Button confirmButton;
    @ViewById Button cancelButton;
    @App DefaultApplication application;
    DisplayImageOptions imageOptions;
    GroupMemberAction memberAction;
    ProfileViewListener profileListener;
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    public GroupMemberWaitingItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    public void bind(CubeGroupMember item, int position, DisplayImageOptions options) {
        if(item == null) return;
        this.imageOptions = options;
        UserUtil.setUserIconView(item.user, waitingIcon, profileListener);
        nickName.setText(UserUtil.getDisplayName(context, item.user));
        confirmButton.setOnClickListener(view -> onConfirmClicked(item, view));
        cancelButton.setOnClickListener(view -> onRejectClicked(item, view));
    }

    public void onConfirmClicked(CubeGroupMember item, View v) {
        // With no action set, a tap does nothing.
        if(memberAction != null) {
            memberAction.onGroupMemberConfirm(item, true);
        }
    }

    public void onRejectClicked(CubeGroupMember item, View v) {
        if(memberAction != null) {
            memberAction.onGroupMemberConfirm(item, false);
        }
    }

    /**
     * May be set before or after bind, since the click handlers read it when they fire.
     */
    public void setGroupMemberAction(GroupMemberAction action) {
        memberAction = action;
    }

    /**
     * Reaches the icon only through bind, so it must be set before bind; a later call affects only
     * the next bind.
     */
    public void setProfileViewListener(ProfileViewListener listener) {
        profileListener = listener;
    }
}
