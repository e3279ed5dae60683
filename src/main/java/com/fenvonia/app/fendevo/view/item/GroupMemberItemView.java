/*
 * List row for a group member that reuses UserItemView's user display and adds a badge marking
 * managers.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user)
public class GroupMemberItemView extends UserItemView {
    @ViewById ImageView managerBadge;
    DisplayImageOptions imageOptions;
    LayoutInflater inflater;
    Context itemContext;
    ImageLoader imageLoader;

    /**
     * Keeps its own context, a LayoutInflater and the ImageLoader singleton alongside whatever
     * UserItemView keeps.
     */
    public GroupMemberItemView(Context context) {
        super(context);
        this.itemContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null item returns early; otherwise the badge is shown only for Manager membership, and the
     * member's user goes to UserItemView.bind with the same position and options.
     */
    public void bind(CubeGroupMember item, int position, DisplayImageOptions options) {
        if(item == null) return;

        this.imageOptions = options;
        if(item.getMembership() == CubeEnums.GroupMembership.Manager) {
            managerBadge.setVisibility(VISIBLE);
        } else {
            managerBadge.setVisibility(GONE);
        }
        super.bind(item.user, position, options);
    }
}
