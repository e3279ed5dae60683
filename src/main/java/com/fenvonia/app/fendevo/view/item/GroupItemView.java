/*
 * Shows one study group as a list row: bind fills the icon, owner badge, category, title, counts,
 * privacy marker and description from a StudyGroupResult, and picks the join button's state from
 * the membership. Taps on the row and on the join button go to a GroupSelectListener set from
 * outside, and with no listener they do nothing. The view fields exist only after the subclass has
 * inflated the layout, and bind reads the member flag, so inflation and setMember must both come
 * before bind.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_group)
public class GroupItemView extends LinearLayout {
    protected GroupSelectListener groupSelectListener;
    @ViewById ImageView newBadge;
    @ViewById ImageView badge;
    @ViewById RelativeLayout root;
    @ViewById ImageView icon;
    @ViewById TextView category;
    @ViewById TextView name;
    @ViewById TextView replyRate;
    @ViewById TextView memberCount;
    @ViewById TextView questionCount;
    @ViewById ImageView scope;
    @ViewById TextView info;
    @ViewById ImageView action;
    DisplayImageOptions imageOptions;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Set through setMember and read only by bind, where it decides whether the join button is
     * shown and which padding the row gets.
     */
    private boolean member;

    public GroupItemView(Context context) {
        super(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    public void bind(final StudyGroupResult item, int position, DisplayImageOptions imageLoaderOptions) {
        if (null == item) {
            return;
        }
        this.imageOptions = imageLoaderOptions;
        root.setTag(item);
        // With an icon URL the image loads asynchronously and only a failed load falls back to the
        // category's default icon; with an empty URL the default is set at once.
        if (Text.isNotEmpty(item.iconImage)) {
            imageLoader.displayImage(item.iconImage, icon, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ViewUtil.setDefaultGroupIconByCategoryName(context, icon, item.getCategory().name());
                }
            });
        } else {
            ViewUtil.setDefaultGroupIconByCategoryName(context, icon, item.getCategory().name());
        }

        // The owner badge shows only when the group's userId equals the logged-in user's id; both
        // branches set visibility, so a row bound again does not keep the previous item's badge.
        if(item.userId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            badge.setVisibility(View.VISIBLE);
        }
        else {
            badge.setVisibility(View.GONE);
        }

        String ct = ViewUtil.getCategoryName(context, item.getCategory());
        // An empty category name hides the label and clears its text instead of leaving a blank
        // gap.
        if(Text.isNotEmpty(ct)){
            category.setVisibility(View.VISIBLE);
            category.setText(ct);
        }
        else {
            category.setText("");
            category.setVisibility(View.GONE);
        }

        name.setText(item.title);
        // Members get no join button and padding on the right and bottom; everyone else gets the
        // button and bottom padding only, both sized by item_group_padding.
        if (member ) {
            action.setVisibility(GONE);
            root.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.item_group_padding), getResources().getDimensionPixelOffset(R.dimen.item_group_padding));
        } else {
            root.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.item_group_padding));
            action.setVisibility(View.VISIBLE);
        }
        // The rate is multiplied by 100 before formatting to one digit, so a replyRate of 0.5 is
        // passed on as 50.0.
        replyRate.setText(String.format(context.getString(R.string.group_card_replyRate), Text.toPrecisionWithTrailingZero(item.replyRate * 100.0, 1)));
        memberCount.setText(String.format(context.getString(R.string.group_card_member), Text.toBase980WithKiloMark(item.memberCount)));
        questionCount.setText(String.format(context.getString(R.string.itemQuestionCount), Text.toBase980WithKiloMark(item.questionCount)));
        // Undoes the setClickable(false) from onJoinClicked, since the same view may be bound
        // again.
        action.setClickable(true);

        // Manager or member shows the selected icon with no click handler, Waiting shows the wait
        // icon with no handler, and any other membership or a null one shows the default icon
        // wired to onJoinClicked.
        if( null != item.membership ) {
            if (item.isManagerOrMember()) {
                action.setImageResource(R.drawable.ic_group_add_selected);
                action.setOnClickListener(null);
            } else if( CubeEnums.GroupMembership.Waiting == item.getMembership() ) {
                action.setImageResource(R.drawable.ic_group_add_wait);
                action.setOnClickListener(null);
            } else {
                action.setImageResource(R.drawable.ic_group_add_default);
                action.setOnClickListener(view -> onJoinClicked(item, view));
            }
        } else {
            action.setImageResource(R.drawable.ic_group_add_default);
            action.setOnClickListener(view -> onJoinClicked(item, view));
        }
        // Only Private groups show the scope marker; otherwise it is INVISIBLE, so it keeps its
        // space in the layout instead of collapsing.
        if (item.getScope() == CubeEnums.Scope.Private) {
            scope.setVisibility(VISIBLE);
        } else {
            scope.setVisibility(INVISIBLE);
        }
        info.setText(item.description);
        root.setOnClickListener(view -> onSelectClicked(item, view));
    }

    /**
     * After notifying the listener it makes the button unclickable, so further taps are ignored
     * until the next bind; without a listener the button stays clickable.
     */
    public void onJoinClicked(StudyGroupResult item, View v) {
        if (groupSelectListener != null) {
            groupSelectListener.onGroupJoinListener(item);
            action.setClickable(false);
        }
    }

    public void onSelectClicked(StudyGroupResult item, View v) {
        if (groupSelectListener != null) {
            groupSelectListener.onGroupSelectListener(item);
        }
    }

    public void setGroupSelectListener(GroupSelectListener listener){
        groupSelectListener = listener;
    }

    public void setMember(boolean isMember) {
        member = isMember;
    }
}
