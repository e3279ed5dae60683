/*
 * Inflates item_user_select once and binds its seven views for PeerSelectItemView. Each
 * constructor calls init_, which registers this instance as the listener on its own notifier,
 * injects the application singleton, and restores the previous notifier. build then calls
 * onFinishInflate, which inflates the layout and fires onViewChanged, where each view is looked up
 * by id. bind on the parent relies on this having run.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeerSelectItemView_
    extends PeerSelectItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called more than once, which would add
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeerSelectItemView_(Context context) {
        super(context);
        init_();
    }

    public static PeerSelectItemView build(Context context) {
        PeerSelectItemView_ instance = new PeerSelectItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is added under this RelativeLayout, so the lookups in onViewChanged
            // search only this row.
            inflate(getContext(), R.layout.item_user_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap scopes listener registration to this instance; the previous notifier is put
        // back before init_ returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application is set before inflation, so it is available once build returns.
        application = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups assume item_user_select defines every id; a missing id leaves that field
        // null and bind would fail when it uses it.
        imageViewUserAction = ((ImageView) hasViews.findViewById(R.id.imageViewUserAction));
        imageViewUserSelectIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserSelectIcon));
        textViewUserReplyTitle = ((TextView) hasViews.findViewById(R.id.textViewUserReplyTitle));
        textViewUserNickName = ((TextView) hasViews.findViewById(R.id.textViewUserNickName));
        textViewUserQuestionTitle = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionTitle));
        textViewUserReplyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
        textViewUserQuestionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
    }

}
