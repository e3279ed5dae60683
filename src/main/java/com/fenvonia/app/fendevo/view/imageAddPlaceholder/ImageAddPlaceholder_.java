/*
 * This subclass of ImageAddPlaceholder inflates item_imageaddplaceholder into itself and binds
 * imageAddLayout. The constructor registers this view with its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up the view.
 * Instances should come from build so that inflation actually happens.
 */
package com.fenvonia.app.fendevo.view.imageAddPlaceholder;

import android.content.Context;
import android.widget.RelativeLayout;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageAddPlaceholder_
    extends ImageAddPlaceholder
    implements HasViews, OnViewChangedListener
{

    private boolean viewsInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ImageAddPlaceholder_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    /**
     * A view constructed in code is not inflated from XML, so the framework never calls
     * onFinishInflate; calling it here inflates the layout and binds the field.
     */
    public static ImageAddPlaceholder build(Context context) {
        ImageAddPlaceholder_ _instance = new ImageAddPlaceholder_(context);
        _instance.onFinishInflate();
        return _instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!viewsInflated) {
            viewsInflated = true;
            inflate(getContext(), R.layout.item_imageaddplaceholder, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // This view's notifier is current only while registering, then the previous one is
        // restored, so the listener lands on this instance without changing the shared current
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageAddLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutImageAdd));
    }

}
