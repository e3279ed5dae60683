/*
 * Fills a group card: icon, owner badge, category, title, reply rate, member and question counts,
 * join button, private marker and description. For list type 1 it also shows up to four
 * recommendation tiles. The host calls setMember and setGroupSelectListener and then bind for each
 * item. bind resets most views in both branches so that a reused card does not keep stale state.
 * Root taps send the bound group to the listener. joinGroup forwards a join request and blocks
 * further taps on the button until the next bind makes it clickable again.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CombinedGroupResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.item.GroupTileItemView;
import com.fenvonia.app.fendevo.view.item.GroupTileItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.GroupCombinedClickListener;

@EViewGroup(R.layout.item_group_combined)
public class GroupCombinedItemView extends LinearLayout {

    @ViewById TextView category;
    @ViewById TextView name;
    @ViewById TextView info;
    @ViewById TextView replyRate;
    @ViewById ImageView replyRateDot;
    @ViewById TextView memberCount;
    @ViewById TextView questionCount;
    @ViewById ImageView action;
    @ViewById ImageView icon;
    @ViewById ImageView scope;
    @ViewById ImageView badge;
    @ViewById ImageView newBadge;

    @ViewById RelativeLayout root;
    @ViewById RelativeLayout recommendationRoot;
    @ViewById LinearLayout recommendationHeader;
    /**
     * The group from the last non-null bind; selectGroup reports it.
     */
    CombinedGroupResult group;

    Context context;
    LayoutInflater inflater;
    GroupSelectListener selectListener;
    final ImageLoader imageLoader;

    /**
     * Options from the last bind, reused for both the icon and the recommendation tiles.
     */
    DisplayImageOptions imageOptions;
    /**
     * Set through setMember before bind; it decides whether the join button is shown and how the
     * root is padded.
     */
    private boolean member;

    public GroupCombinedItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Bean GoogleAnalyticsFendevoTracker tracker;
    /**
     * A null item leaves the card unchanged. A listType of 1 enables the recommendation section;
     * any other value hides it.
     */
    public void bind(final CombinedGroupResult item, int listType, DisplayImageOptions imageLoaderOptions) {
        if(item != null) {
            group = item;
            this.imageOptions = imageLoaderOptions;
            // Tags the root with its item so the item can be read back from the view.
            root.setTag(item);
            if(Text.isNotEmpty(item.iconImage)) {
                imageLoader.displayImage(item.iconImage, icon, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // set default icon
                        ViewUtil.setDefaultGroupIconByCategoryName(context, icon, item.getCategory().name());
                    }
                });
            }
            else {
                // set default icon
                ViewUtil.setDefaultGroupIconByCategoryName(context, icon, item.getCategory().name());
            }

            // The owner badge appears only when the group's userId equals the logged-in account's
            // id.
            if(item.userId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
                badge.setVisibility(VISIBLE);
            }
            else {
                badge.setVisibility(GONE);
            }
            String categoryName = ViewUtil.getCategoryName(context, item.getCategory());
            if(Text.isNotEmpty(categoryName)) {
                category.setVisibility(VISIBLE);
                category.setText( categoryName );
            }
            else {
                // The text is cleared as well as hidden, so no old category can reappear on a
                // reused card.
                category.setText("");
                category.setVisibility(GONE);
            }

            name.setText(item.title);

            // Members get no button and extra right padding; non-members get the button and bottom
            // padding only.
            if(member) {
                action.setVisibility(GONE);
                root.setPadding(0,0, getResources().getDimensionPixelOffset(R.dimen.item_group_padding), getResources().getDimensionPixelOffset(R.dimen.item_group_padding));
            }
            else {
                root.setPadding(0,0,0, getResources().getDimensionPixelOffset(R.dimen.item_group_padding));
                action.setVisibility(VISIBLE);
            }

            // Rates below 0.01 are hidden. For example, 0.005 hides both the text and the dot,
            // while 0.257 is shown as 25.7 multiplied by 100 and formatted at precision 1.
            if (item.replyRate>=0.01) {
                replyRate.setVisibility(VISIBLE);
                replyRateDot.setVisibility(VISIBLE);
                replyRate.setText(String.format(context.getString(R.string.group_card_replyRate), Text.toPrecisionWithTrailingZero(item.replyRate*100, 1)) );
            }
            else {
                replyRate.setVisibility(GONE);
                replyRateDot.setVisibility(GONE);
            }

            // Both counts pass through the same kilo-mark helper before going into their format
            // strings.
            memberCount.setText(String.format(context.getString( R.string.group_card_member), Text.toBase980WithKiloMark(item.memberCount)) );
            questionCount.setText(String.format(context.getString( R.string.itemQuestionCount), Text.toBase980WithKiloMark(item.questionCount)) );

            // Button
            action.setClickable(true);
            // A null membership gets the non-member icon and listener, so a reused card does not
            // keep its previous button state.
            if(item.membership != null){
                // Managers and members get the selected icon and Waiting gets the wait icon, both
                // with no listener. Any other membership gets the default icon and the join
                // listener built from this card and the item.
                if (item.isManagerOrMember()) {
                    action.setImageResource(R.drawable.ic_group_add_selected);
                    action.setOnClickListener(null);
                } else if(CubeEnums.GroupMembership.Waiting == item.getMembership()){
                    action.setImageResource(R.drawable.ic_group_add_wait);
                    action.setOnClickListener(null);
                } else {
                    action.setImageResource(R.drawable.ic_group_add_default);
                    action.setOnClickListener(GroupCombinedClickListener.create(this, item));
                }
            } else {
                action.setImageResource(R.drawable.ic_group_add_default);
                action.setOnClickListener(GroupCombinedClickListener.create(this, item));
            }

            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // between private and other groups.
            if(item.getScope() == CubeEnums.Scope.Private) {
                scope.setVisibility(VISIBLE);
            }
            else {
                scope.setVisibility(INVISIBLE);
            }

            info.setText(item.description);
            // list type 1 shows the recommendation tiles
            if(listType == 1) {
                recommendationRoot.setVisibility(VISIBLE);
                ArrayList<GroupRecommendationResult> recommendationResults = item.recommendationResults;
                if (recommendationResults != null &&  recommendationResults.size() != 0) {
                    // Old tiles are removed first; otherwise each bind of a reused card would add
                    // tiles to the ones already there.
                    recommendationHeader.removeAllViews();
                    // Shows at most four tiles, so six results give four tiles and two give two.
                    // Each tile gets the current selectListener, so the listener must be set
                    // before bind.
                    for (int i = 0; i < Math.min(recommendationResults.size(), 4); i++) {
                        GroupTileItemView tile = GroupTileItemView_.build( context );
                        tile.set(recommendationResults.get( i ), imageOptions, selectListener, false);
                        recommendationHeader.addView( tile );
                    }
                }
                else {
                    // An empty or null list hides the section, but tiles from an earlier bind stay
                    // inside the hidden header.
                    recommendationRoot.setVisibility(GONE);
                }
            }
            else {
                recommendationRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * Does nothing when there is no listener. Otherwise it disables the button, which stays
     * unclickable until the next bind sets it back.
     */
    public void joinGroup(CombinedGroupResult item, View v) {
        if(selectListener != null) {
            selectListener.onGroupJoinListener(item);
            action.setClickable(false);
        }
    }

    @Click
    void selectGroup() {
        if(selectListener != null) {
            selectListener.onGroupSelectListener(group);
        }
    }

    public void setGroupSelectListener(GroupSelectListener listener) {
        this.selectListener = listener;
    }
    public void setMember(boolean member) {
        this.member = member;
    }

}
