/*
 * Builds a ready RelatedQuestionView. init creates the prefs, tracker and adapter instances and
 * then runs initListeners, all while this instance's notifier is the current one. build then
 * inflates footer_question_view, and onViewChanged assigns the five child views. bind touches
 * those views, so it needs an instance made by build.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedRelatedQuestionListAdapter_;
import com.fenvonia.app.fendevo.view.customview.NestedGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatedQuestionView_
        extends RelatedQuestionView
        implements HasViews, OnViewChangedListener {


    /**
     * This stops a second onFinishInflate call from inflating the footer layout twice.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RelatedQuestionView_(Context context) {
        super(context);
        init();
    }

    public static RelatedQuestionView build(Context context) {
        RelatedQuestionView_ instance = new RelatedQuestionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.footer_question_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        prefs = new DefaultPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        // The adapter is obtained through getInstance_ with this view's context. bind then
        // configures it with the query and listeners.
        adapter = InjectedRelatedQuestionListAdapter_.getInstance_(getContext());
        // initListeners runs after the beans are set but before inflation, so it may use only the
        // context and never the view fields.
        initListeners();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These five lookups fill the fields that bind and the observer rely on, and a missing id
        // would leave the matching field null.
        relatedQuestionContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutRelatedQuestionContainer));
        gridView = ((NestedGridView) hasViews.findViewById(R.id.gridViewRelatedQuestion));
        viewMoreButton = ((TextView) hasViews.findViewById(R.id.textViewRelatedQuestionFooter));
        titleText = ((TextView) hasViews.findViewById(R.id.textViewRelatedQuestionTitle));
        footerEndLayout = ((LinearLayout) hasViews.findViewById(R.id.includeFooterEnd));
    }
}
