/*
 * Subclass that inflates the auto-answer image layout into this view group and fills its three
 * view fields before running afterViews. The constructor registers this object with its own
 * notifier; onFinishInflate inflates once and then notifies, which calls onViewChanged to look the
 * views up by id.
 */
package com.fenvonia.app.fendevo.view.reply;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public final class ReplyAutoAnswerImageItemViewGroup_ extends ReplyAutoAnswerImageItemViewGroup implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set on first inflation so a repeated onFinishInflate call does not add the layout's children
     * a second time.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ReplyAutoAnswerImageItemViewGroup_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creating the view in code means no XML inflation calls onFinishInflate, so build calls it
     * directly; without that call the view fields stay null.
     */
    public static ReplyAutoAnswerImageItemViewGroup build(Context context) {
        ReplyAutoAnswerImageItemViewGroup_ instance = new ReplyAutoAnswerImageItemViewGroup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_auto_answer_image, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call attaches to whichever notifier is current, so this instance's
        // notifier is swapped in only for that call and the previous one is put back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Layout ids differ from the field names, so each field is mapped by hand; afterViews runs
        // only after all three are assigned.
        questionImage = ((RoundedImageView) hasViews.findViewById(R.id.replyAutoAnswerQuestionImage));
        questionImageContainer = ((RelativeLayout) hasViews.findViewById(R.id.replyAutoAnswerQuestionImageContainer));
        chapterText = ((TextView) hasViews.findViewById(R.id.replyAutoAnswerChapter));
        afterViews();
    }


}
