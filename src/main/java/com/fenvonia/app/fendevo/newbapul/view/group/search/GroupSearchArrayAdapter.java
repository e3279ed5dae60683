/*
 * Binds StudyGroupResult items into recycled group card rows for the search list and keeps the URL
 * of the next result page. getView reuses a GroupViewHolder stored in the row's tag and sets every
 * field on each call. replaceGroups and appendGroups change the backing list and the next URL
 * together, and getNextUrl hands that URL to the code that loads more. Row clicks are forwarded by
 * position to the listener set with setItemClickListener.
 */
package com.fenvonia.app.fendevo.newbapul.view.group.search;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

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

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

public class GroupSearchArrayAdapter extends ArrayAdapter<StudyGroupResult> {

    @LayoutRes
    private int layoutResource;
    private LayoutInflater inflater;
    private OnGroupItemClickListener itemClickListener;

    /**
     * Holds the URL from the latest replace or append, and is null until the first one.
     */
    private String nextUrl;

    public GroupSearchArrayAdapter(@NonNull Context context, @LayoutRes int resource,
            ArrayList<StudyGroupResult> groups) {
        super(context, resource, groups);
        layoutResource = resource;
        inflater = LayoutInflater.from(context);
    }

    void setItemClickListener(OnGroupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        GroupViewHolder holder;
        // A row is inflated and its holder stored in the tag only when no convertView is given;
        // otherwise the holder comes back from the tag. Because rows are recycled, every branch
        // below sets visibility both ways, so a row never keeps its previous item's state.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResource, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Context context = holder.itemView.getContext();
        final StudyGroupResult groupResult = getItem(position);

        // Groups without an image get a fixed drawable, so a recycled row never shows the previous
        // group's icon.
        if (groupResult.hasImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, groupResult.getImage(), 80))
                    .centerCrop()
                    .into(holder.getImageViewGroupIcon());
        } else {
            holder.getImageViewGroupIcon().setImageResource(R.drawable.group_ic_subject_all);
        }

        // The badge shows only when the group's userId equals the logged-in user's id.
        if (groupResult.getUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            holder.getImageVIewGroupBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getImageVIewGroupBadge().setVisibility(View.GONE);
        }

        String categoryName = ViewUtil.getCategoryName(context, groupResult.getCategory());
        // An empty category name hides the label and also clears its text.
        if (Text.isNotEmpty(categoryName)) {
            holder.getTextViewGroupCategory().setVisibility(View.VISIBLE);
            holder.getTextViewGroupCategory().setText(categoryName);
        } else {
            holder.getTextViewGroupCategory().setText("");
            holder.getTextViewGroupCategory().setVisibility(View.GONE);
        }

        holder.getTextViewGroupName().setText(groupResult.title);

        // Rates below 0.01 hide the rate and its dot. Otherwise the fraction is scaled to a
        // percentage with one decimal; for example, 0.256 becomes 25.6 before it goes into the
        // format string.
        if (groupResult.replyRate >= 0.01d) {
            holder.getTextViewGroupReplyRate().setVisibility(View.VISIBLE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.VISIBLE);
            holder.getTextViewGroupReplyRate().setText(
                    String.format(context.getString(R.string.group_card_replyRate),
                            Text.toPrecisionWithTrailingZero(groupResult.replyRate * 100d, 1)));
        } else {
            holder.getTextViewGroupReplyRate().setVisibility(View.GONE);
            holder.getImageViewGroupReplyRateDot().setVisibility(View.GONE);
        }

        holder.getTextViewGroupMemberCount().setText(
                String.format(context.getString(R.string.group_card_member),
                        Text.toBase980WithKiloMark(groupResult.memberCount)));

        holder.getTextViewGroupQuestionCount().setText(
                String.format(context.getString(R.string.itemQuestionCount),
                        Text.toBase980WithKiloMark(groupResult.questionCount)));

        // Hide group action
        holder.getImageViewGroupAction().setVisibility(View.GONE);

        // Non-private groups use INVISIBLE rather than GONE, so the scope icon still keeps its
        // space in the layout.
        if (groupResult.getScope() == CubeEnums.Scope.Private) {
            holder.getImageViewGroupScope().setVisibility(View.VISIBLE);
        } else {
            holder.getImageViewGroupScope().setVisibility(View.INVISIBLE);
        }

        holder.getTextViewGroupInfo().setText(groupResult.description);

        // Set again on every bind, so the captured position belongs to the item now shown. With no
        // listener set, clicks do nothing.
        holder.getRelativeLayoutGroupRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGroupItemClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Clears before adding, so a new search replaces the earlier results. ArrayAdapter's clear and
     * addAll notify the list by default.
     */
    void replaceGroups(ArrayList<StudyGroupResult> groups, String nextUrl) {
        this.nextUrl = nextUrl;
        clear();
        addAll(groups);
    }

    void appendGroups(ArrayList<StudyGroupResult> groups, String nextUrl) {
        this.nextUrl = nextUrl;
        addAll(groups);
    }

    /**
     * Throws for a null or empty URL, so callers must catch it. The dialog's scroll listener uses
     * this to release its paging lock when no further page exists.
     */
    public String getNextUrl() throws Exception {
        if (StringUtil.isNullorEmpty(nextUrl)) {
            throw new Exception("No next data url!");
        }
        return nextUrl;
    }
}
