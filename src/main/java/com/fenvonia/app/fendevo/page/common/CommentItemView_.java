/*
 * Subclass of CommentItemView that inflates item_comment into itself and assigns its five view
 * fields. build constructs the instance, then calls onFinishInflate. That call inflates the layout
 * and notifies the registered listener. The listener is this object, whose onViewChanged resolves
 * each field by id. The fields exist only after that sequence, so bind must come after build.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentItemView_
    extends CommentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so a later onFinishInflate call, such as one from the framework, does
     * not add the layout twice.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public CommentItemView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public static CommentItemView build(Context context) {
        CommentItemView_ instance = new CommentItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.item_comment, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swapping the notifier in around the register call ties this instance to its own
        // notifier, then puts back whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids come from item_comment; any id missing from that layout leaves its field null, which
        // bind would dereference.
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewCommentUserIcon));
        textView = ((TextView) hasViews.findViewById(R.id.textViewComment));
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutCommentRoot));
        timeView = ((TextView) hasViews.findViewById(R.id.textViewCommentTime));
        userName = ((TextView) hasViews.findViewById(R.id.textViewCommentUserNickName));
    }

}
