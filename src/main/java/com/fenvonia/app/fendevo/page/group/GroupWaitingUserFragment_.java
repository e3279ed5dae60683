/*
 * Injects the adapter, member editor and preferences into GroupWaitingUserFragment and binds its
 * views. During onCreate, init_ creates the beans and then calls initGroup, so the adapter is
 * configured before super.onCreate. onCreateView keeps the superclass view or inflates
 * fragment_group_waiting_user. onViewCreated fires this fragment's notifier, and onViewChanged
 * binds the three views and calls setupViews.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberWaitingAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupWaitingUserFragment_
    extends GroupWaitingUserFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap ensures that the registration in init_ lands on this fragment's notifier. The
        // earlier notifier is restored once creation finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null outside the window between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_group_waiting_user, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans must exist before initGroup, which calls setters on the adapter and later
        // hands work to the editor.
        adapter = InjectedGroupMemberWaitingAdapter_.getInstance_(getActivity());
        memberEditor = GroupMemberEditor_.getInstance_(getActivity());
        initGroup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views are assigned before setupViews, which uses each of them. The empty view
        // maps to textViewSearchNotExist, and the list and refresh layout map to their
        // group-waiting ids.
        emptyView = ((TextView) hasViews.findViewById(R.id.textViewSearchNotExist));
        listView = ((ListView) hasViews.findViewById(R.id.listViewGroupWaiting));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutGroupWaiting));
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GroupWaitingUserFragment>
    {


        @Override
        public GroupWaitingUserFragment build() {
            // Building this subclass ensures that the injection and the initGroup call in init_
            // take place; the builder's arguments are attached to it.
            GroupWaitingUserFragment_ fragment_ = new GroupWaitingUserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
