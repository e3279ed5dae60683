/*
 * A subclass of GroupListFragment that performs the injection its annotations ask for. onCreate
 * fills the fields, fragment arguments and saved state while the subclass's own view-changed
 * notifier is installed, which registers the fragment with that notifier. After onViewCreated, the
 * notifier calls onViewChanged, which binds each view by id and then runs initViews. The subclass
 * also saves the category, routes activity results, re-declares the bus subscriber, and offers a
 * builder that creates instances with the category argument.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.event.GroupMemberEvent;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedCombinedGroupListAdapter_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupListFragment_
    extends GroupListFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Argument key that the builder writes and injectFragmentArguments reads; saved state uses the
     * same string as a literal.
     */
    public final static String CATEGORY_ARG = "category";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only for the injection step, so
        // registerOnViewChangedListener in initInjected attaches to it; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initInjected(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView sets the root and after onDestroyView clears it.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // If the superclass builds no view, the layout is inflated here without attaching it,
            // because the fragment manager adds it to the container.
            rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes findViewById return null rather than views from the destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void initInjected(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before restoreState, so after recreation a saved category overrides
        // the argument.
        injectFragmentArguments();
        application = DefaultApplication_.getInstance();
        bus = OttoBus_.getInstance_(getActivity());
        adapter = InjectedCombinedGroupListAdapter_.getInstance_(getActivity());
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which binds the views and then calls
        // initViews.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recommendationHeader = ((TextView) hasViews.findViewById(R.id.textViewMyGroupListEmptyRecommendationHeader));
        recommendationContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutMyGroupListEmptyRecommendationHeader));
        listView = ((ListView) hasViews.findViewById(R.id.listViewGroup));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutGroup));
        myGroupEmptyLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutMyGroupEmpty));
        emptyLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutEmpty));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBarEmpty));
        // initViews runs only after all seven views are bound, since it uses them directly.
        initViews();
    }

    private void injectFragmentArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(CATEGORY_ARG)) {
                // Without the key, category keeps its None default.
                category = ((com.fenvonia.api.api.model.CubeEnums.FendevoCategory) args_.getSerializable(CATEGORY_ARG));
            }
        }
    }

    @Override
    @Subscribe
    public void setGroupUpdate(GroupMemberEvent event) {
        super.setGroupUpdate(event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Restored by restoreState during the next onCreate.
        savedInstanceState.putSerializable("category", category);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            category = ((com.fenvonia.api.api.model.CubeEnums.FendevoCategory) savedInstanceState.getSerializable("category"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_GROUP reaches handleActivityResult. Other codes are ignored here.
        switch (requestCode) {
            case CommonValue.REQUEST_GROUP:
                handleActivityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Collects arguments in a Bundle and hands them to a new instance at build(); category(...)
     * must be called before build() for the argument to be included.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GroupListFragment> {


        @Override
        public GroupListFragment build() {
            GroupListFragment_ fragment_ = new GroupListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ category(CubeEnums.FendevoCategory category) {
            args.putSerializable(CATEGORY_ARG, category);
            return this;
        }
    }
}
