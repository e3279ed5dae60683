/*
 * Builds a ready RelatedQuestionGridItemView. The constructor injects the application and tracker
 * instances. build then inflates item_relatedquestion_grid into this frame, and onViewChanged
 * copies each child view into the parent's fields. Callers need build rather than the bare
 * constructor, because only build triggers the inflation that bind depends on.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatedQuestionGridItemView_
        extends RelatedQuestionGridItemView
        implements HasViews, OnViewChangedListener {


    /**
     * This stops a second onFinishInflate call, whether from build or from the framework, from
     * inflating the layout again and rebinding the fields.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RelatedQuestionGridItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Calling onFinishInflate here inflates the children and fills the view fields before the
     * instance is returned.
     */
    public static RelatedQuestionGridItemView build(Context context) {
        RelatedQuestionGridItemView_ instance = new RelatedQuestionGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.item_relatedquestion_grid, this);
            // The notifier calls onViewChanged on this instance, which was registered during init,
            // and that assigns the child views.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The static notifier is swapped so that registration goes to this instance's own
        // notifier. The previous one is then restored, so an enclosing view still under
        // construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the layout just inflated, and a missing id would leave the matching
        // field null.
        userIconView = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        networkErrorImage = ((ImageView) hasViews.findViewById(R.id.imageVIewNetworkError));
        topicText = ((TextView) hasViews.findViewById(R.id.textViewQuestionTopic));
        gradeText = ((TextView) hasViews.findViewById(R.id.textViewQuestionGrade));
        userInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutUserInfo));
        gridText = ((TextView) hasViews.findViewById(R.id.textViewQuestionGridText));
        userNameText = ((TextView) hasViews.findViewById(R.id.textViewQuestionUserName));
        gridImage = ((ImageView) hasViews.findViewById(R.id.imageViewQuestionGridImage));
        categoryText = ((TextView) hasViews.findViewById(R.id.textViewQuestionCategory));
        profileContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileQuestionContainer));
        timeText = ((TextView) hasViews.findViewById(R.id.textViewQuestionTime));
    }
}
