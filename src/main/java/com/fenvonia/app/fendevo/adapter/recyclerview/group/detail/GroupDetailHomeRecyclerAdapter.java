/*
 * Drives a group's detail home screen: one header card about the group (cover, description,
 * manager, recent members and an action area chosen by the viewer's role and membership), followed
 * by one row per group activity. The header card is bound from mHeaderData, which pairs the group
 * with a share code, and activity rows come from mDataList. Both holder types get the same
 * OnGroupDetailItemClickListener at creation, so it must be set before rows are built. Visibility
 * is set explicitly in every branch, so a recycled header keeps no state from an earlier group.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.group.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupActivityResult;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.group.detail.GroupDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.group.detail.GroupDetailViewHolder;
import com.fenvonia.app.fendevo.model.group.GroupDetailHomeHeader;
import com.fenvonia.app.fendevo.util.BitmapEffectUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class GroupDetailHomeRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<GroupActivityResult, GroupDetailHomeHeader, Void> {

    /**
     * One callback set, shared by header and activity holders, which are both handed the same
     * instance.
     */
    public interface OnGroupDetailItemClickListener {
        void onCoverImageClick();
        void onGroupShare();
        void onGroupJoinWaitingList();
        void onGroupInviteAccept();
        void onGroupInviteReject();
        void onActivityUserProfileClick(int position);
        void onGroupJoinRequest();
        void onGroupActivityClick(int position);
        void onGroupMemberClick();
    }

    OnGroupDetailItemClickListener groupDetailItemClickListener;

    public void setOnGroupDetailItemClickListener(OnGroupDetailItemClickListener listener){
        groupDetailItemClickListener = listener;
    }

    @Override
    public boolean useHeader() {
        // The header card exists only while header data has been supplied; with none, the list
        // holds activity rows alone.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_group_info, parent, false);
        return new GroupDetailHeaderViewHolder(view, groupDetailItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_activity, parent, false);
        return new GroupDetailViewHolder(view, groupDetailItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupDetailHeader((GroupDetailHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupActivityItem((GroupDetailViewHolder) holder, position);
    }

    private void bindGroupDetailHeader(final GroupDetailHeaderViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // The share code decides, for viewers with no membership, whether the invite block or the
        // sign-up button is shown further down.
        final GroupResult group = mHeaderData.getGroupResult();
        final String shareCode = mHeaderData.getShareCode();

        // Only managers get the cover hint text; for everyone else it is blanked, and the banner
        // branch below decides whether it is visible.
        if (group.isManager()) {
            holder.getTextViewGroupCover().setText(context.getString(R.string.groupCoverSetting));
        } else {
            holder.getTextViewGroupCover().setText("");
        }

        if (group.hasBannerImage()) {
            // The banner is loaded as a bitmap into a custom target instead of straight into the
            // view, so the image reaches the cover view only through addGradient, which adds the
            // dark overlay.
            Glide.with(context).load(group.getBannerImage()).asBitmap().into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    final Bitmap bitmap = (Bitmap) resource;
                    applyCoverGradient(bitmap, glideAnimation);
                }

                public void applyCoverGradient(Bitmap imgBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // If the effect fails, the error is logged and the cover view keeps whatever
                    // it showed before.
                    try {
                        BitmapEffectUtil.addGradient(holder.getImageViewGroupCover(), imgBitmap, context.getResources().getColor(R.color.BlackTrue_000000_80opacity), true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // With a banner the hint is hidden even for managers; without one it is shown, though
            // its text is empty for non-managers.
            holder.getTextViewGroupCover().setVisibility(View.GONE);
        } else {
            Glide.with(context).load(R.drawable.bg_default_group_info).into(holder.getImageViewGroupCover());
            holder.getTextViewGroupCover().setVisibility(View.VISIBLE);
        }

        if (group.hasDescription()) {
            holder.getTextViewGroupInfo().setVisibility(View.VISIBLE);
            holder.getTextViewGroupInfo().setText(group.getDescription());
        } else {
            holder.getTextViewGroupInfo().setVisibility(View.GONE);
        }

        // Links and the text fix are applied even when the description view is hidden, so its
        // current text is processed in both cases.
        LinkUtil.addLink(holder.getTextViewGroupInfo());
        ViewUtil.fixTextView(holder.getTextViewGroupInfo());

        // A missing manager or missing face image falls back to the default icon; the display-name
        // helper is given the user even when it is null.
        if (group.getUser() != null && group.getUser().hasFaceImage()) {
            Glide.with(context).load(group.getUser().getFaceImage()).into(holder.getImageViewGroupManagerIcon());
        } else {
            Glide.with(context).load(R.drawable.ic_default_icon).into(holder.getImageViewGroupManagerIcon());
        }

        holder.getTextViewManagerNickname().setText(UserUtil.getDisplayName(context, group.getUser()));

        if (group.getUser() != null) {
            holder.getTextViewGroupManagerStat().setText(context.getString(R.string.group_label_managerStatisticsSummary, group.getUser().getQuestionCount(), group.getUser().getReplyCount()));
        }

        holder.getRelativeLayoutManagerInfoContainer().setVisibility(View.VISIBLE);

        // A missing stat counts as having members, so the member label and chevron appear unless
        // the stats report no registered user.
        if (group.getGroupStat() == null || group.getGroupStat().hasRegisteredUser()) {
            holder.getTextViewGroupMemberMore().setText(R.string.group_label_member);
            holder.getTextViewGroupMemberMore().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_detail_home_ic_chevron, 0);
        } else {
            holder.getTextViewGroupMemberMore().setText(R.string.group_label_noMember);
            holder.getTextViewGroupMemberMore().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // All three slots are hidden first, then one is revealed for each recent member, up to
        // three. Example: two members fill slots 1 and 2 and leave slot 3 hidden; members beyond
        // the third are not shown.
        holder.getImageViewGroupMemberIcon1().setVisibility(View.GONE);
        holder.getImageViewGroupMemberIcon2().setVisibility(View.GONE);
        holder.getImageViewGroupMemberIcon3().setVisibility(View.GONE);

        if (group.hasRecentMembers()) {
            if (group.getRecentMembers().size() >= 1) {
                holder.getImageViewGroupMemberIcon1().setVisibility(View.VISIBLE);
                UserUtil.setUserIconView(context, holder.getImageViewGroupMemberIcon1(), group.getRecentMembers().get(0).getFaceImage());
            }
            if (group.getRecentMembers().size() >= 2) {
                holder.getImageViewGroupMemberIcon2().setVisibility(View.VISIBLE);
                UserUtil.setUserIconView(context, holder.getImageViewGroupMemberIcon2(), group.getRecentMembers().get(1).getFaceImage());
            }
            if (group.getRecentMembers().size() >= 3) {
                holder.getImageViewGroupMemberIcon3().setVisibility(View.VISIBLE);
                UserUtil.setUserIconView(context, holder.getImageViewGroupMemberIcon3(), group.getRecentMembers().get(2).getFaceImage());
            }
        }

        // Managers see member actions, share and the cover camera icon; a join-request block
        // appears only for groups whose scope is not Public.
        if (group.isManager()) {
            holder.getLinearLayoutGroupMemberAction().setVisibility(View.VISIBLE);
            holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.GONE);

            holder.getRelativeLayoutGroupShare().setVisibility(View.VISIBLE);
            holder.getRelativeLayoutGroupInvite().setVisibility(View.GONE);

            if (group.getScope() == CubeEnums.Scope.Public) {
                holder.getRelativeLayoutGroupJoinRequest().setVisibility(View.GONE);
            } else {
                holder.getRelativeLayoutGroupJoinRequest().setVisibility(View.VISIBLE);
                // The waiting count is clamped at zero, and a null stat counts as zero. Example:
                // -1 shows 0, and 4 shows 4.
                holder.getTextViewGroupJoinRequest().setText(context.getString(R.string.group_button_joinRequest, group.getGroupStat() != null ? Math.max(group.getGroupStat().getWaitingUser(), 0) : 0));
            }

            holder.getGroupCoverCameraIcon().setVisibility(View.VISIBLE);
        } else {
            // Non-managers start with every optional block hidden, and each membership case shows
            // only its own: members get member actions and share, invitees the invite block,
            // waiting users a wait-styled visitor button, and anyone else the invite block or a
            // sign-up button.
            holder.getRelativeLayoutGroupInvite().setVisibility(View.GONE);
            holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.GONE);
            holder.getRelativeLayoutGroupJoinRequest().setVisibility(View.GONE);
            holder.getGroupCoverCameraIcon().setVisibility(View.GONE);
            holder.getRelativeLayoutGroupShare().setVisibility(View.GONE);

            switch (group.getMembership()) {
                case Member:
                    holder.getLinearLayoutGroupMemberAction().setVisibility(View.VISIBLE);

                    holder.getRelativeLayoutGroupShare().setVisibility(View.VISIBLE);
                    holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.GONE);
                    break;

                case Invited:
                    holder.getLinearLayoutGroupMemberAction().setVisibility(View.GONE);

                    holder.getRelativeLayoutGroupInvite().setVisibility(View.VISIBLE);
                    break;

                case Waiting:
                    holder.getLinearLayoutGroupMemberAction().setVisibility(View.GONE);

                    holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.VISIBLE);
                    holder.getRelativeLayoutGroupVisitorAction().setBackgroundResource(R.drawable.selector_btn_round_group_detail_home_wait);
                    holder.getTextViewGroupVisitorAction().setText(context.getString(R.string.group_button_joinWaiting));
                    break;

                default:
                    holder.getLinearLayoutGroupMemberAction().setVisibility(View.GONE);

                    // A non-empty share code is treated like an invitation, so the invite block
                    // appears in place of the sign-up button.
                    if (Text.isNotEmpty(shareCode)) {
                        holder.getRelativeLayoutGroupInvite().setVisibility(View.VISIBLE);
                        holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.GONE);
                    } else {
                        holder.getRelativeLayoutGroupInvite().setVisibility(View.GONE);
                        holder.getRelativeLayoutGroupVisitorAction().setVisibility(View.VISIBLE);
                        holder.getRelativeLayoutGroupVisitorAction().setBackgroundResource(R.drawable.selector_btn_round_group_detail_home_join);
                        holder.getTextViewGroupVisitorAction().setText(context.getString(R.string.group_button_signUp));
                    }

                    break;
            }
        }
    }

    private void bindGroupActivityItem(GroupDetailViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        GroupActivityResult item = mDataList.get(position);

        // The activity author's icon falls back to the default when the user or the face image is
        // missing.
        if (item.getUser() != null && item.getUser().hasFaceImage()) {
            Glide.with(context).load(item.getUser().getFaceImage()).into(holder.getImageViewUserIcon());
        } else {
            Glide.with(context).load(R.drawable.ic_default_icon).into(holder.getImageViewUserIcon());
        }

        // The HTML text is built from three arguments: the display name, a divider only when the
        // text is not blank, and the text itself. Blank text therefore leaves the name with no
        // divider after it.
        holder.getTextViewText().setText(Html.fromHtml(
                context.getString(R.string.group_content_activity
                        , UserUtil.getDisplayName(context, item.getUser())
                        , Text.isNotBlank(item.getText()) ? context.getString(R.string.name_divider) : ""
                        , item.getText())));

        holder.getTextViewTime().setText(Text.toFriendlyDateTimeString(context, item.getActivityTime(), context.getString(R.string.messageRightBefore)));

        // Exactly one of thumbnail and spacer is visible, and both branches set both views, so a
        // recycled row never keeps a stale thumbnail.
        if (item.hasImage()) {
            holder.getImageViewThumbnail().setVisibility(View.VISIBLE);
            holder.getViewEmptySpacer().setVisibility(View.GONE);

            Glide.with(context).load(item.getThumbnailUrl()).into(holder.getImageViewThumbnail());
        } else {
            holder.getImageViewThumbnail().setVisibility(View.GONE);
            holder.getViewEmptySpacer().setVisibility(View.VISIBLE);
        }
    }
}
