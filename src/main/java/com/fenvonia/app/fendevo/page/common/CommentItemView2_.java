/*
 * Subclass of CommentItemView2 that inflates item_comment2 into itself and fills its view fields.
 * build creates the instance and calls onFinishInflate directly. That call inflates the layout
 * once and fires this instance's notifier. The notifier then calls onViewChanged, which looks each
 * field up by id. bind can only be used after this has happened.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentItemView2_
    extends CommentItemView2
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one pass even if onFinishInflate is called both by build and again by the
     * framework.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public CommentItemView2_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public static CommentItemView2 build(Context context) {
        CommentItemView2_ instance = new CommentItemView2_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_comment2, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // This instance's notifier is made current only while registering, so the registration
        // attaches to it, and the previous notifier is then restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids belong to item_comment2; until inflation runs, the fields stay null and bind
        // would fail on them.
        textView = ((TextView) hasViews.findViewById(R.id.textViewTalk));
        rootLayout = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutCommentRoot));
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewTalkUserIcon));
        userName = ((TextView) hasViews.findViewById(R.id.textViewTalkUserName));
        timeView = ((TextView) hasViews.findViewById(R.id.textViewTalkTime));
    }

}
