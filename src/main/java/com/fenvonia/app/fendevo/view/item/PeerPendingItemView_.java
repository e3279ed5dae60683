/*
 * Inflates item_peer_pending once and binds its buttons, text and icon for PeerPendingItemView.
 * The constructor registers this instance on its own notifier in init_, and build calls
 * onFinishInflate, which inflates the layout and makes onViewChanged look up each view by id.
 * Until build has run, the parent's view fields are null.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeerPendingItemView_
    extends PeerPendingItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeerPendingItemView_(Context context) {
        super(context);
        init_();
    }

    public static PeerPendingItemView build(Context context) {
        PeerPendingItemView_ instance = new PeerPendingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to come before the notifier fires, since onViewChanged searches the
            // inflated children.
            inflate(getContext(), R.layout.item_peer_pending, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored right after registration, so only this instance's
        // notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups assume item_peer_pending contains all four ids; any missing id leaves a null
        // field that bind would fail on.
        buttonRequestCancel = ((Button) hasViews.findViewById(R.id.buttonRequestCancel));
        textViewPeerPending = ((TextView) hasViews.findViewById(R.id.textViewPeerPending));
        buttonRequestConfirm = ((Button) hasViews.findViewById(R.id.buttonRequestConfirm));
        imageViewNotificationPeerIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewNotificationPeerIcon));
    }

}
