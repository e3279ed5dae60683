/*
 * Binds one study group per row of the inherited group list adapter, reading each item from
 * mDataList by position. Each branch sets both the shown and the hidden state of its view, so a
 * recycled holder never keeps a badge, category, reply rate or image left over from the group it
 * showed before. Values are formatted through string resources and the Text helpers, and the row's
 * action icon is hidden on every bind.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller.group;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.group.SimpleGroupRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.group.GroupViewHolder;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

public class BapullerGroupStatRecyclerAdapter extends SimpleGroupRecyclerAdapter {

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final StudyGroupResult group = mDataList.get(position);

        // Loads the resized image URL with Glide; without an image the default icon is set
        // explicitly, which also replaces any image left in a reused holder.
        if (group.hasImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, group.getImage(), 80))
                    .centerCrop()
                    .into(holder.getImageViewGroupIcon());
        } else {
            holder.getImageViewGroupIcon().setImageResource(R.drawable.group_ic_subject_all);
        }

        // The badge shows only when the group's user id equals the logged-in user's id.
        if (group.getUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            holder.getImageVIewGroupBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getImageVIewGroupBadge().setVisibility(View.GONE);
        }

        final String category = ViewUtil.getCategoryName(context, group.getCategory());

        // An empty category name clears the text and hides the view.
        if (Text.isNotEmpty(category)) {
            holder.getTextViewGroupCategory().setVisibility(View.VISIBLE);
            holder.getTextViewGroupCategory().setText(category);
        } else {
            holder.getTextViewGroupCategory().setText("");
            holder.getTextViewGroupCategory().setVisibility(View.GONE);
        }
        holder.getTextViewGroupName().setText(group.title);

        // Rates below 0.01 hide both the text and its dot; otherwise the rate is multiplied by 100
        // before formatting, e.g. 0.256 becomes 25.6, while 0.005 stays hidden.
        if (group.replyRate < 0.01) {
            holder.getTextViewGroupReplyRate().setVisibility(View.GONE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.GONE);
        } else {
            holder.getTextViewGroupReplyRate().setVisibility(View.VISIBLE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.VISIBLE);
            holder.getTextViewGroupReplyRate().setText(String.format(context.getString(R.string.group_card_replyRate),
                    Text.toPrecisionWithTrailingZero(group.replyRate * 100.0, 1)));
        }

        // Member and question counts go through the same Text helper before filling their format
        // strings.
        holder.getTextViewGroupMemberCount().setText(String.format(context.getString(R.string.group_card_member),
                Text.toBase980WithKiloMark(group.memberCount)));

        holder.getTextViewGroupQuestionCount().setText(String.format(context.getString(R.string.itemQuestionCount),
                Text.toBase980WithKiloMark(group.questionCount)));

        holder.getImageViewGroupAction().setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the scope icon's space, so the row layout does not
        // shift between private and other groups.
        if (group.getScope() == CubeEnums.Scope.Private) {
            holder.getImageViewGroupScope().setVisibility(View.VISIBLE);
        } else {
            holder.getImageViewGroupScope().setVisibility(View.INVISIBLE);
        }

        holder.getTextViewGroupInfo().setText(group.description);
    }

}
