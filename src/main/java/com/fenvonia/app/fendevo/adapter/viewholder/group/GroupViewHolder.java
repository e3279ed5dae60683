/*
 * Holds references to the views of one group list row, each looked up by id once, so binding code
 * can fill them through the getters without repeated searches. The constructor that takes a
 * listener wires two taps, both passing the row's layout position read at tap time. A tap on the
 * root layout calls onGroupItemClick, and a tap on the action image calls onGroupJoinClick. The
 * one-argument constructor looks up the same views but attaches no click handling. Both
 * constructors repeat the same lookups, so a view added to the row layout has to be looked up in
 * both.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout relativeLayoutGroupRoot;

    private RoundedImageView imageViewGroupIcon;

    private ImageView imageVIewGroupNew;

    private ImageView imageVIewGroupBadge;

    private ImageView imageViewGroupAction;

    private ImageView imageViewGroupScope;

    private LinearLayout linearLayoutGroupTitle;

    private TextView textViewGroupCategory;

    private TextView textViewGroupName;

    private TextView textViewGroupInfo;

    private LinearLayout linearLayoutGroupAttribute;

    private TextView textViewGroupReplyRate;

    private ImageView imageViewGroupReplyRateDot;

    private TextView textViewGroupMemberCount;

    private TextView textViewGroupQuestionCount;

    /**
     * Each cast must match the view type declared in the row layout. A mismatch throws
     * ClassCastException when the holder is created, not when it is bound.
     */
    public GroupViewHolder(View itemView,
                           final OnGroupItemClickListener listener) {
        super(itemView);

        relativeLayoutGroupRoot = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupRoot);

        imageViewGroupIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupIcon);

        imageVIewGroupNew = (ImageView) itemView.findViewById(R.id.imageVIewGroupNew);

        imageVIewGroupBadge = (ImageView) itemView.findViewById(R.id.imageVIewGroupBadge);

        imageViewGroupAction = (ImageView) itemView.findViewById(R.id.imageViewGroupAction);

        imageViewGroupScope = (ImageView) itemView.findViewById(R.id.imageViewGroupScope);

        linearLayoutGroupTitle = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupTitle);

        textViewGroupCategory = (TextView) itemView.findViewById(R.id.textViewGroupCategory);

        textViewGroupName = (TextView) itemView.findViewById(R.id.textViewGroupName);

        textViewGroupInfo = (TextView) itemView.findViewById(R.id.textViewGroupInfo);

        linearLayoutGroupAttribute = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupAttribute);

        textViewGroupReplyRate = (TextView) itemView.findViewById(R.id.textViewGroupReplyRate);

        textViewGroupMemberCount = (TextView) itemView.findViewById(R.id.textViewGroupMemberCount);

        textViewGroupQuestionCount = (TextView) itemView.findViewById(R.id.textViewGroupQuestionCount);

        imageViewGroupReplyRateDot = (ImageView) itemView.findViewById(R.id.imageViewGroupReplyRateDot);


        // Root taps go through the public handleItemClick, so other code can trigger the same item
        // callback with a listener of its choosing.
        relativeLayoutGroupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(listener, v);
            }
        });

        // The action image has its own handler, so tapping it reports onGroupJoinClick rather than
        // the item click. A null listener makes the tap a no-op.
        imageViewGroupAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onGroupJoinClick(getLayoutPosition());
                }
            }
        });
    }

    /**
     * Rows built with this constructor have all view references set, but tapping them calls no
     * listener.
     */
    public GroupViewHolder(View itemView) {
        super(itemView);

        relativeLayoutGroupRoot = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutGroupRoot);

        imageViewGroupIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewGroupIcon);

        imageVIewGroupNew = (ImageView) itemView.findViewById(R.id.imageVIewGroupNew);

        imageVIewGroupBadge = (ImageView) itemView.findViewById(R.id.imageVIewGroupBadge);

        imageViewGroupAction = (ImageView) itemView.findViewById(R.id.imageViewGroupAction);

        imageViewGroupScope = (ImageView) itemView.findViewById(R.id.imageViewGroupScope);

        linearLayoutGroupTitle = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupTitle);

        textViewGroupCategory = (TextView) itemView.findViewById(R.id.textViewGroupCategory);

        textViewGroupName = (TextView) itemView.findViewById(R.id.textViewGroupName);

        textViewGroupInfo = (TextView) itemView.findViewById(R.id.textViewGroupInfo);

        linearLayoutGroupAttribute = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupAttribute);

        textViewGroupReplyRate = (TextView) itemView.findViewById(R.id.textViewGroupReplyRate);

        textViewGroupMemberCount = (TextView) itemView.findViewById(R.id.textViewGroupMemberCount);

        textViewGroupQuestionCount = (TextView) itemView.findViewById(R.id.textViewGroupQuestionCount);

        imageViewGroupReplyRateDot = (ImageView) itemView.findViewById(R.id.imageViewGroupReplyRateDot);

    }

    public RelativeLayout getRelativeLayoutGroupRoot() {
        return relativeLayoutGroupRoot;
    }

    public RoundedImageView getImageViewGroupIcon() {
        return imageViewGroupIcon;
    }

    public ImageView getImageVIewGroupNew() {
        return imageVIewGroupNew;
    }

    public ImageView getImageVIewGroupBadge() {
        return imageVIewGroupBadge;
    }

    public ImageView getImageViewGroupAction() {
        return imageViewGroupAction;
    }

    public ImageView getImageViewGroupScope() {
        return imageViewGroupScope;
    }

    public LinearLayout getLinearLayoutGroupTitle() {
        return linearLayoutGroupTitle;
    }

    public TextView getTextViewGroupCategory() {
        return textViewGroupCategory;
    }

    public TextView getTextViewGroupName() {
        return textViewGroupName;
    }

    public TextView getTextViewGroupInfo() {
        return textViewGroupInfo;
    }

    public LinearLayout getLinearLayoutGroupAttribute() {
        return linearLayoutGroupAttribute;
    }

    public TextView getTextViewGroupReplyRate() {
        return textViewGroupReplyRate;
    }

    public TextView getTextViewGroupMemberCount() {
        return textViewGroupMemberCount;
    }

    public TextView getTextViewGroupQuestionCount() {
        return textViewGroupQuestionCount;
    }

    public ImageView getImageViewGroupReplyRateDot() {
        return imageViewGroupReplyRateDot;
    }

    /**
     * Nothing happens when the listener is null. Otherwise it reports this holder's current layout
     * position, so calling it after the holder has left the layout passes whatever position
     * RecyclerView gives at that moment.
     */
    public void handleItemClick(OnGroupItemClickListener listener, View view) {
        if( listener != null){
            listener.onGroupItemClick(getLayoutPosition());
        }
    }
}
