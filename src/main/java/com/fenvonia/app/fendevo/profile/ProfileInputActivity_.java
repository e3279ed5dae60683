/*
 * onCreate swaps in this instance's view notifier while init_ registers the activity and the base
 * onCreate runs, then restores the previous notifier and sets the layout. Every setContentView
 * variant tells the notifier, which calls onViewChanged to bind titleView and doneButton, route
 * the button's click to onDoneClick and run initViews. There are no extras or beans to prepare, so
 * init_ only registers.
 */
package com.fenvonia.app.fendevo.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ProfileInputActivity as AndroidAnnotations generates it: sets the layout, binds the
 * toolbar views and the done click, then calls initViews. The login and register dialogs start
 * this class.
 */
public final class ProfileInputActivity_
    extends ProfileInputActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is swapped in first and
        // the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, and through it initViews.
        setContentView(R.layout.activity_profile_input);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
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
        doneButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        // A layout without the button leaves it unwired, but initViews still runs.
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileInputActivity_.this.onDoneClick();
                }
            });
        }
        // Called last because initViews sets the text of titleView, which must already be bound.
        initViews();
    }
}
