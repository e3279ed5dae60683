package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates item_user once and binds the nine child views used by PeerItemView.
 */
public final class PeerItemView_
    extends PeerItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeerItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-built views need this explicit onFinishInflate to inflate and bind children.
     */
    public static PeerItemView build(Context context) {
        PeerItemView_ instance = new PeerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation runs once per instance; repeated calls skip straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is active only while it registers; the earlier one is then put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewUserReplyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
        relativeLayoutUserItemContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutUserItemContainer));
        textViewUserReplyTitle = ((TextView) hasViews.findViewById(R.id.textViewUserReplyTitle));
        textViewUserQuestionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
        textViewUserSlogan = ((TextView) hasViews.findViewById(R.id.textViewUserSlogan));
        textViewUserNickName = ((TextView) hasViews.findViewById(R.id.textViewUserNickName));
        imageViewUserIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        textViewUserQuestionTitle = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionTitle));
        imageViewUserItemMenu = ((ImageView) hasViews.findViewById(R.id.imageViewUserItemMenu));
    }

}
