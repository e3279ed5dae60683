/*
 * Builds a group tile view by pairing a constructor-time listener registration with a one-time
 * layout inflation. Each constructor runs init_, which briefly installs this instance's notifier
 * so the registration lands on it, injects the analytics tracker, then puts back whatever notifier
 * was active before. build then calls onFinishInflate, which inflates item_group_tile into this
 * layout once and fires the notifier. The notifier's callback, onViewChanged, looks up the title,
 * category, icon and root views by id, so those fields stay null until the first onFinishInflate.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupTileItemView_
    extends GroupTileItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: build calls onFinishInflate directly, and an XML-inflated
     * instance gets it from the framework, so a repeat call must not add a second copy of the
     * child layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupTileItemView_(Context context) {
        super(context);
        init_();
    }

    public GroupTileItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Callers should create tiles through build, not the bare constructor, because only
     * onFinishInflate inflates the layout and binds the view fields.
     */
    public static GroupTileItemView build(Context context) {
        GroupTileItemView_ instance = new GroupTileItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_group_tile, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent hook runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier and keeping the previous one makes the following
        // registration attach to this view rather than to any view still being constructed around
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analytics = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        // Restoring the previous notifier leaves an enclosing construction exactly as it was.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GroupTileItemView build(Context context, AttributeSet attrs) {
        GroupTileItemView_ instance = new GroupTileItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups assume item_group_tile contains all four ids; a missing id leaves its
        // field null.
        title = ((TextView) hasViews.findViewById(R.id.textViewGroupTitle));
        categoryName = ((TextView) hasViews.findViewById(R.id.textViewGroupCategory));
        image = ((RoundedImageView) hasViews.findViewById(R.id.imageViewGroupIcon));
        root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutRoot));
    }

}
