/*
 * Sets up TutorEditorActivity at launch. tutor_id is copied from the extras before the base
 * onCreate. Setting the layout then triggers onViewChanged, which binds nextBtn and the container
 * fragment and then runs init. There is no setIntent override, so tutorId keeps its launch value.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.tutor.edit.MainTutorEditorFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorEditorActivity_
        extends TutorEditorActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_tutor_editor);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("tutor_id")) {
            tutorId = extras_.getString("tutor_id");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nextBtn = ((TextView) hasViews.findViewById(R.id.nextBtn));
        // The fragment is declared in the layout, so it exists once setContentView has inflated
        // it. A missing container leaves pageFragment null, and the base class checks for that.
        pageFragment = (MainTutorEditorFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A layout without nextBtn gets no click listener instead of failing here.
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    nextBtn();
                }
            });
        }
        init();
    }
}
