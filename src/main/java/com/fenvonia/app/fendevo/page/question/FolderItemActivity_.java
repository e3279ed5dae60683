/*
 * onCreate first swaps in this instance's notifier, then registers this activity with it, creates
 * folderEditor and reads the extras. It then runs the base onCreate, restores the previous
 * notifier, and sets the layout. Each setContentView variant notifies the listener, so
 * onViewChanged binds the three TextViews and routes their clicks to onBackClicked,
 * openRenameDialog and openDeleteDialog. It calls setupViews last, by which time folderId, folder
 * and folderEditor are already filled.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor_;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The launched subclass of FolderItemActivity, in the form AndroidAnnotations gives one: it sets
 * the layout, reads the extras, makes the bean and binds the views and clicks before setupViews.
 */
public final class FolderItemActivity_ extends FolderItemActivity
        implements HasViews, OnViewChangedListener {

    public final static String FOLDER_ID_EXTRA = "folderId";
    public final static String FOLDER_EXTRA = "folder";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier must be
        // swapped in first; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate so the theme chosen there is already applied; this call is what
        // triggers the view binding and setupViews.
        setContentView(R.layout.activity_folder_item);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        folderEditor = FolderEditor_.getInstance_(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        renameView = ((TextView) hasViews.findViewById(R.id.textViewFolderRename));
        deleteView = ((TextView) hasViews.findViewById(R.id.textViewFolderDelete));
        // A view missing from the layout stays null and gets no click listener.
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderItemActivity_.this.onBackClicked();
                }
            });
        }
        if (renameView != null) {
            renameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderItemActivity_.this.openRenameDialog();
                }
            });
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FolderItemActivity_.this.openDeleteDialog();
                }
            });
        }
        // Runs after all three fields are bound, because setupViews reads titleView, renameView
        // and deleteView.
        setupViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, folderId stays 0 and folder stays null; a missing key leaves its field
        // as it was.
        if (extras_ != null) {
            if (extras_.containsKey(FOLDER_ID_EXTRA)) {
                folderId = extras_.getInt(FOLDER_ID_EXTRA);
            }
            if (extras_.containsKey(FOLDER_EXTRA)) {
                folder = ((FolderResult) extras_.getSerializable(FOLDER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A newly set intent overwrites folderId and folder from its extras; the views already set
        // up are not redone here.
        loadExtras();
    }
}
