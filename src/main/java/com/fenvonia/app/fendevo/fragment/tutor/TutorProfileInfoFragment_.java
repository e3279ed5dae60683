/*
 * Adds the view wiring and construction that TutorProfileInfoFragment relies on. During onCreate
 * it makes its own OnViewChangedNotifier current so that init_ registers this fragment with it,
 * then restores the previous notifier. onCreateView keeps the root view in contentView_, and
 * findViewById searches only that view. After onViewCreated, the notifier calls onViewChanged,
 * which binds each widget by id, collects the weekday labels into dayViews, wires the footer
 * button and then calls initPresenter. Instances come from builder(), which attaches the builder's
 * arguments.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorProfileInfoFragment_
    extends TutorProfileInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance only; listeners registered during onCreate are
     * notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This holds the root view returned by onCreateView. It is null before that call and after
     * onDestroyView, so findViewById returns null outside that window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier stays current only while init_ runs, so the registration inside init_
        // lands on it. The notifier returned here is restored below, leaving other components as
        // they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so dayViews already exists while the base class's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins. Otherwise the fragment_tutor_profile_info
        // layout is inflated without attaching it to container, because the fragment manager adds
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutor_profile_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so lookups made after teardown return null instead
        // of widgets from the destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Starts empty; onViewChanged fills it.
        dayViews = new ArrayList<TextView>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment, after the superclass has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared first so that, when the view is recreated, the list does not keep old widgets or
        // gain duplicates.
        dayViews.clear();
        addressView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoLocation));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollViewTutorInfo));
        categoryView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoCategory));
        descriptionView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoIntroduce));
        footerView = ((TextView) hasViews.findViewById(R.id.tutorProfileSubFooterMessage));
        groupTutoringView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoGroupTutoring));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
        previewView = ((TextView) hasViews.findViewById(R.id.tutorProfileSubFooterButton));
        surveyContainer = ((LinearLayout) hasViews.findViewById(R.id.tutorProfileInfoInterviewContainer));
        gradeView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoGrade));
        sameAddressView = ((TextView) hasViews.findViewById(R.id.tutorProfileInfoNearTown));
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Mon));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Tue));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Wed));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Thur));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Fri));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Sat));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.tutorSelectDay2Sun));
            if (view!= null) {
                dayViews.add(view);
            }
        }
        // The footer button's click is forwarded to onTutorButtonClick; wiring is skipped if the
        // layout has no such button.
        if (previewView!= null) {
            previewView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TutorProfileInfoFragment_.this.onTutorButtonClick();
                }

            });
        }
        // Called last, after every view field and dayViews have been assigned.
        initPresenter();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorProfileInfoFragment>
    {


        @Override
        public TutorProfileInfoFragment build() {
            // The builder's argument bundle becomes the fragment's arguments. The declared return
            // type is the base class, but the instance is this subclass, so the wiring above still
            // applies.
            TutorProfileInfoFragment_ fragment_ = new TutorProfileInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
