/*
 * A NoticeItemView that builds its own contents. build constructs the view and calls
 * onFinishInflate, which inflates R.layout.item_notice into the view and fires the view-changed
 * notifier. The notifier calls onViewChanged, which finds each child view by id and then runs
 * initViews. The constructor has already run initComponents, so this object is registered on the
 * notifier and the application is injected before inflation fires the callback.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeItemView_ extends NoticeItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call, for example one from build and one from the framework,
     * from inflating the layout twice.
     */
    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public NoticeItemView_(Context context) {
        super(context);
        initComponents();
    }

    public static NoticeItemView build(Context context) {
        NoticeItemView_ instance = new NoticeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.item_notice, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initComponents() {
        // Swaps in this view's notifier so the registration below lands on it. The previous
        // notifier is restored afterwards so other objects under setup keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutNewContainer);
        contentView = (TextView) hasViews.findViewById(R.id.textViewContent);
        titleView = (TextView) hasViews.findViewById(R.id.textViewTitle);
        noticeImage = (ImageView) hasViews.findViewById(R.id.imageViewNotice);
        dateView = (TextView) hasViews.findViewById(R.id.textViewDate);
        // Runs only after every field is assigned, because initViews posts a task that reads
        // noticeImage.
        initViews();
    }
}
