/*
 * Subclass of GroupActivityItemView that inflates the row layout, finds its child views, injects
 * the application and tracker, and attaches the click handlers. Callers use build, which runs the
 * constructor and then onFinishInflate. The constructor registers this view with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * assign the view fields.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupActivityItemView_ extends GroupActivityItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and later by the
     * framework.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupActivityItemView_(Context context) {
        super(context);
        init_();
    }

    public static GroupActivityItemView build(Context context) {
        GroupActivityItemView_ instance = new GroupActivityItemView_(context);
        // The constructor alone does not inflate anything, so every view field stays null until
        // this call.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_group_activity, this);
            // Notification must follow inflation so that findViewById can see the newly added
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration below. The previous one is
        // put back afterwards, so other views built later do not register with this row.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The resource ids differ from the field names, so a renamed layout id has to be changed
        // here as well.
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        emptySpacer = hasViews.findViewById(R.id.viewEmptySpacer);
        text = ((TextView) hasViews.findViewById(R.id.textViewText));
        time = ((TextView) hasViews.findViewById(R.id.textViewTime));
        thumbnail = ((ImageView) hasViews.findViewById(R.id.imageViewThumbnail));
        bodyLayout = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutBody));
        // Click handlers are attached only if the layout actually contains the view. An icon tap
        // opens the profile.
        if (userIcon != null) {
            userIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupActivityItemView_.this.viewProfile();
                }
            });
        }
        // A tap anywhere on the body layout, not on the whole row, selects the activity.
        if (bodyLayout != null) {
            bodyLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    GroupActivityItemView_.this.selectActivity();
                }
            });
        }
    }
}
