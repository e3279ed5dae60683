/*
 * Subclass that fills FolderGridItemView's annotated fields and click hook. The constructor runs
 * init_, which registers this view for view-change notice and stores the DefaultApplication_
 * instance in app. onFinishInflate inflates item_bapuller_folder once and sends the notice.
 * onViewChanged then binds the four views by id and routes clicks on the create-new layout to
 * onCreateFolderClick. Instances made in code should come from build, so the views exist before
 * bind.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderGridItemView_ extends FolderGridItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called by both build and an inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FolderGridItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view made in code never gets that callback from an
     * inflater.
     */
    public static FolderGridItemView build(Context context) {
        FolderGridItemView_ instance = new FolderGridItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_bapuller_folder, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier, then restores the previous notifier for any
        // enclosing initialization.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from field names, e.g. relativeLayoutFolder fills folderLayout.
        this.titleText = ((TextView) hasViews.findViewById(R.id.textViewFolderTitle));
        this.folderLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutFolder));
        this.itemCountText = ((TextView) hasViews.findViewById(R.id.textViewFolderItemCount));
        this.createNewLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutFolderCreateNew));
        {
            // Only the create-new tile gets a click handler; the folder layout has none attached
            // here.
            View view = hasViews.findViewById(R.id.relativeLayoutFolderCreateNew);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FolderGridItemView_.this.onCreateFolderClick();
                    }

                });
            }
        }
    }

}
