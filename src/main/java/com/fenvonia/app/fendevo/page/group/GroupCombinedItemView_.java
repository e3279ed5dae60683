/*
 * Subclass of GroupCombinedItemView that inflates the card layout, finds every view field, injects
 * the tracker and wires root taps to selectGroup. build runs the constructor, which registers with
 * this instance's notifier. It then calls onFinishInflate, which inflates the layout once and
 * triggers onViewChanged to assign the fields. The join button's listener is not attached here;
 * bind sets it for each item.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupCombinedItemView_ extends GroupCombinedItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single run even when onFinishInflate is called again by the framework
     * after build.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupCombinedItemView_(Context context) {
        super(context);
        init_();
    }

    public static GroupCombinedItemView build(Context context) {
        GroupCombinedItemView_ instance = new GroupCombinedItemView_(context);
        // Without this call the card has no children and every view field is null, so bind would
        // fail.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_group_combined, this);
            // Fired only after inflation so that the lookups in onViewChanged find the card's
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is installed just for the registration and then the previous
        // one is restored. Views created later therefore do not attach to this card.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the tracker is injected here, since this card has no application field.
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fifteen view fields are looked up by resource ids whose names differ from the
        // fields, including newBadge, which bind never updates.
        memberCount = ((TextView) hasViews.findViewById(R.id.textViewGroupMemberCount));
        badge = ((ImageView) hasViews.findViewById(R.id.imageVIewGroupBadge));
        action = ((ImageView) hasViews.findViewById(R.id.imageViewGroupAction));
        name = ((TextView) hasViews.findViewById(R.id.textViewGroupName));
        replyRateDot = ((ImageView) hasViews.findViewById(R.id.imageViewGroupReplyRateDot));
        replyRate = ((TextView) hasViews.findViewById(R.id.textViewGroupReplyRate));
        scope = ((ImageView) hasViews.findViewById(R.id.imageViewGroupScope));
        icon = ((ImageView) hasViews.findViewById(R.id.imageViewGroupIcon));
        info = ((TextView) hasViews.findViewById(R.id.textViewGroupInfo));
        recommendationHeader = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutGroupRecommendationHeader));
        root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGroupRoot));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewGroupQuestionCount));
        recommendationRoot = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGroupRecommendationRoot));
        newBadge = ((ImageView) hasViews.findViewById(R.id.imageVIewGroupNew));
        category = ((TextView) hasViews.findViewById(R.id.textViewGroupCategory));
        // Only the root gets a click handler here, and only if the layout contains it; the tap
        // selects the whole card.
        if (root != null) {
            root.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupCombinedItemView_.this.selectGroup();
                }
            });
        }
    }
}
