/*
 * Concrete subclass that carries out the injection, view binding and click wiring declared with
 * AndroidAnnotations on GroupQuestionListFragment. onCreate injects the preferences and the
 * analytics tracker and registers this fragment for view-change callbacks. onCreateView inflates
 * the layout when the parent returns none. onViewCreated then triggers onViewChanged, which looks
 * up the bound views, attaches the container click and finally calls afterViews. Instances come
 * from builder(), which applies the argument bundle.
 */
package com.fenvonia.app.fendevo.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupQuestionListFragment_
    extends GroupQuestionListFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed while init_ runs, so the registration inside it
        // lands here. The previous notifier is then restored so other fragments are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the root view kept from onCreateView, so they return null before
        // creation and after destruction.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it supplies one; otherwise the layout named in the
        // annotation is inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mvp_fragment_group_question_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById stops returning views from a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, so the bound fields are set before
        // afterViews runs.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupQuestionListFragment_.FragmentBuilder_ builder() {
        return new GroupQuestionListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null. Of these lookups, only the container gets a
        // null check before use.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.mRecyclerView));
        upProgressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBarLoadingUpRing));
        emptyText = ((TextView) hasViews.findViewById(R.id.postEmptyTitle));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayout));
        downProgressBar = ((ProgressBar) hasViews.findViewById(R.id.progressBarLoadingDownRing));
        emptyLayout = ((LinearLayout) hasViews.findViewById(R.id.postEmptyView));
        questionContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutQuestionPostContainer));
        if (questionContainer!= null) {
            questionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupQuestionListFragment_.this.onAskQuestionClick();
                }
            });
        }
        // Called last so that afterViews sees every bound field and the click wiring.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GroupQuestionListFragment_.FragmentBuilder_, GroupQuestionListFragment>
    {


        @Override
        public GroupQuestionListFragment build() {
            // Always creates this subclass, so the wiring above applies, while still returning the
            // base type.
            GroupQuestionListFragment_ fragment_ = new GroupQuestionListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
