/*
 * Concrete subclass of ChapterListFragment that fills in its annotated fields and views and offers
 * a builder for its category argument. onCreate injects the preferences, application and
 * repository, reads the argument and then restores saved state. After the view exists,
 * onViewCreated triggers onViewChanged, which looks up the three views by id and calls initViews.
 * During onCreate the current notifier is swapped for this fragment's own, so the registration
 * made there attaches to this fragment.
 */
package com.fenvonia.app.fendevo.page.chapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChapterListFragment_
        extends ChapterListFragment
        implements HasViews, OnViewChangedListener
{
    /**
     * The builder and readCategoryArg both use this key, and onSaveInstanceState writes the same
     * string literally, so the two must stay equal.
     */
    public final static String CATEGORY_ARG = "categoryArg";

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that registerOnViewChangedListener in
        // initInjections attaches to it; whatever notifier was active before is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups return null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
        // A view from the superclass is kept; only when it returns null is the layout inflated
        // here, without attaching it to the container.
        rootView = super.onCreateView(inflater, contentView, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chapter_list, contentView, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initInjections(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Order matters: the argument is read first and restoreState runs last, so on recreation a
        // saved category overrides the argument.
        readCategoryArg();
        application = DefaultApplication_.getInstance();
        sectionRepository = SectionRepository_.getInstance_(getActivity());
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only from this point, so field binding and initViews are triggered here.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields are bound before initViews runs, because it uses each of them.
        gradeChangeView = (TextView) hasViews.findViewById(R.id.chapterChangeGradeView);
        categoryTitleView = (TextView) hasViews.findViewById(R.id.sectionCatogoryTitle);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.chapterSelectRecyclerView);
        initViews();
    }

    private void readCategoryArg() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(CATEGORY_ARG)) {
                category = (CubeEnums.FendevoCategory) args.getSerializable(CATEGORY_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in restoreState.
        savedInstanceState.putSerializable("newGrade", gradeFlag);
        savedInstanceState.putSerializable("categoryArg", category);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The bundle is non-null only on recreation; a missing key leaves the field null.
            gradeFlag = (CubeEnums.GradeFlag) savedInstanceState.getSerializable("newGrade");
            category = (CubeEnums.FendevoCategory) savedInstanceState.getSerializable("categoryArg");
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ChapterListFragment>
    {
        @Override
        public ChapterListFragment build() {
            // build returns this subclass so that the injections above run, and the arguments are
            // attached before the fragment is added.
            ChapterListFragment_ fragment_ = new ChapterListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ categoryArg(CubeEnums.FendevoCategory categoryArg) {
            args.putSerializable(CATEGORY_ARG, categoryArg);
            return this;
        }
    }
}
