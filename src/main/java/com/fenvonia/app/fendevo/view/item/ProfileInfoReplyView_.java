/*
 * Wires a profile reply item to its layout by inflating `item_profile_info_reply` into itself and
 * filling the inherited view fields by id. The constructor runs `init`, which registers this
 * object as a listener on its own notifier and injects the application instance. `build` then
 * calls `onFinishInflate`, which inflates once and fires the notifier, and that firing is what
 * calls `onViewChanged`. Until `onFinishInflate` has run, every view field is still null, so
 * callers should obtain instances through `build`.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileInfoReplyView_ extends ProfileInfoReplyView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first `onFinishInflate` so that later calls do not add the layout's children a
     * second time.
     */
    private boolean inflated = false;
    /**
     * Per-instance notifier; it holds only the listeners registered while `init` had it installed
     * as the current notifier.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ProfileInfoReplyView_(Context context) {
        super(context);
        init();
    }

    /**
     * The plain constructor alone leaves the view fields null; this runs inflation and binding
     * before returning, so the result can be bound right away.
     */
    public static ProfileInfoReplyView build(Context context) {
        ProfileInfoReplyView_ instance = new ProfileInfoReplyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_profile_info_reply, this);
            // Notifying only after `inflate` matters, because `onViewChanged` looks views up in
            // the freshly added children.
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // `replaceNotifier` swaps the library's current notifier, so the registration below lands
        // on this instance's notifier; the previous one is restored afterwards so other views
        // under construction keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs once per inflation from `notifyViewChanged`; an id that is absent from the layout
     * leaves the matching field null.
     */
    public void onViewChanged(HasViews hasViews) {
        this.categoryContainer = (LinearLayout) hasViews.findViewById(R.id.linearLayoutProfileCategoryContainer);
        this.statsContainer = (LinearLayout) hasViews.findViewById(R.id.linearLayoutInfoReplyStats);
        this.totalCountText = (TextView) hasViews.findViewById(R.id.textViewProfileReplyCount);
        this.replyContainer = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileInfoReply);
        this.thankfulCountText = (TextView) hasViews.findViewById(R.id.textViewProfileThankfulCount);
        this.topicContainer = (LinearLayout) hasViews.findViewById(R.id.linearLayoutProfileTopicContainer);
        this.topicEmptyText = (TextView) hasViews.findViewById(R.id.textViewProfileTopicNotExist);
        this.categoryEmptyText = (TextView) hasViews.findViewById(R.id.textViewProfileCategoryNotExist);
        this.kindCountText = (TextView) hasViews.findViewById(R.id.textViewProfileKindCount);
        this.brilliantCountText = (TextView) hasViews.findViewById(R.id.textViewProfileBrilliantCount);
        this.preciseCountText = (TextView) hasViews.findViewById(R.id.textViewProfilePreciseCount);
        this.icon = (ImageView) hasViews.findViewById(R.id.includeImageViewProfileInfoHeader);
        this.titleText = (TextView) hasViews.findViewById(R.id.includeTextViewProfileInfoHeader);
        this.emptyText = (TextView) hasViews.findViewById(R.id.textViewInfoEmpty);
        this.emptyContainer = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutInfoEmpty);
    }
}
