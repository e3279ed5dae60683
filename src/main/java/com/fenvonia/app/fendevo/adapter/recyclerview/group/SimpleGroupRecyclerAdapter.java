/*
 * Binds study group cards into a flat list, one card per group. Each bind sets every view it
 * touches in both branches (shown or hidden, image or default), so a recycled holder keeps nothing
 * from an earlier group. The click listener is handed to each holder when it is created, so it
 * must be set before rows are built.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.group.GroupViewHolder;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.adapter.SimpleRecyclerViewAdapter;

public class SimpleGroupRecyclerAdapter extends SimpleRecyclerViewAdapter<StudyGroupResult, GroupViewHolder> {
    protected OnGroupItemClickListener mGroupItemClickListener;

    /**
     * Only the adapter's copy is nulled; holders created earlier keep the listener they were
     * given, and only holders created after this call get null.
     */
    public void clearListener() {
        mGroupItemClickListener = null;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener){
        mGroupItemClickListener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(view, mGroupItemClickListener);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final StudyGroupResult item = mDataList.get(position);

        // Groups with an image load a resized URL requested at size 80 and centre-cropped; groups
        // without one show the generic subject icon.
        if (item.hasImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, item.getImage(), 80))
                    .centerCrop()
                    .into(holder.getImageViewGroupIcon());
        } else {
            holder.getImageViewGroupIcon().setImageResource(R.drawable.group_ic_subject_all);
        }

        // The badge marks groups whose owner id equals the logged-in user's id, so a logged-in
        // user must be available from the account info.
        if (item.getUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            holder.getImageVIewGroupBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getImageVIewGroupBadge().setVisibility(View.GONE);
        }

        final String categoryName = ViewUtil.getCategoryName(context, item.getCategory());
        // An empty category name clears the label and hides it instead of leaving a blank gap.
        if (Text.isNotEmpty(categoryName)) {
            holder.getTextViewGroupCategory().setVisibility(View.VISIBLE);
            holder.getTextViewGroupCategory().setText(categoryName);
        } else {
            holder.getTextViewGroupCategory().setText("");
            holder.getTextViewGroupCategory().setVisibility(View.GONE);
        }

        holder.getTextViewGroupName().setText(item.title);

        // Rates below 0.01 hide both the text and its dot. Example: 0.237 becomes 23.7, which is
        // formatted to one decimal place and placed into the reply-rate string.
        if (item.replyRate >= 0.01) {
            holder.getTextViewGroupReplyRate().setVisibility(View.VISIBLE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.VISIBLE);
            holder.getTextViewGroupReplyRate().setText(String.format(context.getString(R.string.group_card_replyRate), Text.toPrecisionWithTrailingZero(item.replyRate * 100, 1)));

        } else {
            holder.getTextViewGroupReplyRate().setVisibility(View.GONE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.GONE);
        }

        holder.getTextViewGroupMemberCount().setText(String.format(context.getString(R.string.group_card_member), Text.toBase980WithKiloMark(item.memberCount)));
        holder.getTextViewGroupQuestionCount().setText(String.format(context.getString(R.string.itemQuestionCount), Text.toBase980WithKiloMark(item.questionCount)));

        // The action icon follows membership: the selected icon for managers or members, the wait
        // icon for pending requests, and the default for everyone else.
        holder.getImageViewGroupAction().setClickable(true);

        // With a null membership the action icon is set to the default, so a recycled holder does
        // not keep whatever icon its previous item had.
        if (item.membership != null) {
            if (item.isManagerOrMember()) {
                holder.getImageViewGroupAction().setImageResource(R.drawable.ic_group_add_selected);
            } else if (CubeEnums.GroupMembership.Waiting == item.getMembership()) {
                holder.getImageViewGroupAction().setImageResource(R.drawable.ic_group_add_wait);
            } else {
                holder.getImageViewGroupAction().setImageResource(R.drawable.ic_group_add_default);
            }
        } else {
            holder.getImageViewGroupAction().setImageResource(R.drawable.ic_group_add_default);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the card layout stays the same
        // whether or not the group is private.
        if (item.getScope() == CubeEnums.Scope.Private) {
            holder.getImageViewGroupScope().setVisibility(View.VISIBLE);
        } else {
            holder.getImageViewGroupScope().setVisibility(View.INVISIBLE);
        }

        holder.getTextViewGroupInfo().setText(item.description);
    }
}
