/*
 * Builds the slogan profile item by inflating `item_profile_info_slogan` into itself and assigning
 * the header, slogan and empty-state fields by id. The order is: construction registers this
 * object on its own notifier and sets the application, then `onFinishInflate` inflates once and
 * notifies, which triggers `onViewChanged`. `build` performs both steps, so its result is ready
 * for `bind`.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileInfoSloganView_ extends ProfileInfoSloganView implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation if `onFinishInflate` is called again, for example by `build` and
     * then again later.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ProfileInfoSloganView_(Context context) {
        super(context);
        init();
    }

    /**
     * Needed because `bind` dereferences the view fields, which are only set once
     * `onFinishInflate` has run.
     */
    public static ProfileInfoSloganView build(Context context) {
        ProfileInfoSloganView_ instance = new ProfileInfoSloganView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // The layout's children are added directly under this view; the `ViewById` ids below
            // are looked up among them.
            inflate(getContext(), R.layout.item_profile_info_slogan, this);
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The current notifier is swapped only for the duration of the registration, then put
        // back, so the listener is attached to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * `sloganContainer` and `sloganText` map to ids that differ from their field names; a missing
     * id leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        this.emptyContainer = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutInfoEmpty);
        this.sloganContainer = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileInfoSlogan);
        this.headerTitle = (TextView) hasViews.findViewById(R.id.includeTextViewProfileInfoHeader);
        this.emptyText = (TextView) hasViews.findViewById(R.id.textViewInfoEmpty);
        this.sloganText = (TextView) hasViews.findViewById(R.id.textViewSlogan);
        this.headerIcon = (ImageView) hasViews.findViewById(R.id.includeImageViewProfileInfoHeader);
    }
}
