/*
 * Subclass of TutorProfileTalkFragment that wires its fields and views around the fragment
 * lifecycle. In onCreate it puts in its own OnViewChangedNotifier, and init_ then creates the
 * prefs and fetches the bus, tracker and adapter instances. onCreateView inflates the talk layout
 * when the parent supplies no view. onViewCreated then triggers onViewChanged, which binds the
 * swipe-refresh layout and list view before calling setupViews. Activity results are routed by
 * request code to the parent's handlers, and instances are built through the nested builder.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.event.ProfileViewEvent;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedBapullerTalkAdapter_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorProfileTalkFragment_
        extends TutorProfileTalkFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registerOnViewChangedListener call inside
        // init_ land on this instance's notifier; the previous notifier is put back afterwards so
        // any outer notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so prefs, bus, tracker and adapter are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so view lookups only
        // succeed while the view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = OttoBus_.getInstance_(getActivity());
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        adapter = InjectedBapullerTalkAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged through the notifier registered in init_, so the views are bound
        // only after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only as a fallback when the parent's onCreateView returns
        // null; it is not attached to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutor_profile_talk, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes findViewById return null until the next onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutTalkList));
        listView = ((ListView) hasViews.findViewById(R.id.listViewBapullerTalk));
        // setupViews is called only after both view fields are assigned, so it can use them.
        setupViews();
    }

    @Override
    @Subscribe
    public void onUpdateProfile(ProfileViewEvent profileViewEvent) {
        // Declared here with @Subscribe so the bus finds a handler on this class; the work is done
        // by the parent.
        super.onUpdateProfile(profileViewEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first; only request codes 1022 and 1023 are then
        // dispatched, and any other code reaches only the parent.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1022:
                onTalkPostResult(resultCode, data);
                break;
            case 1023:
                onTalkDetailResult(resultCode, data);
                break;
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TutorProfileTalkFragment>
    {


        @Override
        public TutorProfileTalkFragment build() {
            // Builds this subclass rather than the parent so that the wiring above runs, and
            // passes the builder's argument bundle as the fragment arguments.
            TutorProfileTalkFragment_ fragment_ = new TutorProfileTalkFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
