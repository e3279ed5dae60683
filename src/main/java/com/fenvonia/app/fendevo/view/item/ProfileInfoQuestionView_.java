/*
 * Subclass of ProfileInfoQuestionView that inflates the question layout into itself and assigns
 * the parent's view fields by resource id. Its constructor runs init_, which sets the application
 * reference and registers this object on its own notifier. Either build or the framework then
 * calls onFinishInflate. That inflates once and triggers onViewChanged, which finds the statistic,
 * category, topic and empty-state views. The parent's bind uses those fields without null checks,
 * so it must come after onFinishInflate.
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

public final class ProfileInfoQuestionView_
    extends ProfileInfoQuestionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflation and notification.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Owned by this instance; only listeners registered while it is current, during init_, receive
     * its notification.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileInfoQuestionView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view and calls onFinishInflate itself, since no layout inflater does so for a
     * view made in code; callers get a fully bound view.
     */
    public static ProfileInfoQuestionView build(Context context) {
        ProfileInfoQuestionView_ instance = new ProfileInfoQuestionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the question layout's children to this view.
            inflate(getContext(), R.layout.item_profile_info_question, this);
            // Calls onViewChanged on this object, assigning every view field before bind can use
            // it.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the next line registers this object on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        // Puts back the notifier that was current before, leaving any enclosing view's
        // registrations intact.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the parent's bind would then
        // fail when it touches that view.
        solutionContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileSolutionContainer));
        statsContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutInfoQuestionStats));
        solutionCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileSolutionCount));
        topicContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutProfileTopicContainer));
        categoryEmptyText = ((TextView) hasViews.findViewById(R.id.textViewProfileCategoryNotExist));
        emptyText = ((TextView) hasViews.findViewById(R.id.textViewInfoEmpty));
        topicEmptyText = ((TextView) hasViews.findViewById(R.id.textViewProfileTopicNotExist));
        categoryContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutProfileCategoryContainer));
        understandingCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileUnderstandingCount));
        titleText = ((TextView) hasViews.findViewById(R.id.includeTextViewProfileInfoHeader));
        icon = ((ImageView) hasViews.findViewById(R.id.includeImageViewProfileInfoHeader));
        conceptCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileConceptCount));
        understandingContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileUnderstandingContainer));
        conceptContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileConceptContainer));
        emptyContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutInfoEmpty));
        questionCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileQuestionCount));
        questionContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileInfoQuestion));
    }

}
