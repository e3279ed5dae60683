/*
 * Subclass that performs the injection declared by ChapterSelectFragment's annotations and drives
 * its setup. onCreate runs init_, which creates prefs and looks up the application, tracker and
 * repository instances. init_ also reads the grade argument and restores the saved category.
 * onCreateView inflates the chapter-select layout, and onViewCreated notifies onViewChanged, which
 * binds the pager and header views and then calls setupViews. The nested builder stores the grade
 * flag under the same argument key that injectFragmentArguments_ reads.
 */
package com.fenvonia.app.fendevo.page.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChapterSelectFragment_
        extends ChapterSelectFragment
        implements HasViews, OnViewChangedListener {

    public static final String GRADE_CHANGE_ARG = "gradeChangeArg";
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so
        // registerOnViewChangedListener binds this fragment to it. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups outside that
        // window yield null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ =
                super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ =
                    inflater.inflate(R.layout.fragment_chapter_select, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call, so findViewById returns null as soon as the view is
        // being destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(getActivity());
        prefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so gradeFlag is already set when setupViews
        // later runs.
        injectFragmentArguments_();
        application = DefaultApplication_.getInstance();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        sectionRepository = SectionRepository_.getInstance_(getActivity());
        // When saved state exists, the stored category replaces the default None here.
        restoreCategory(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged then binds views and runs setupViews, so tab population happens again each
        // time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chapterPager = (ViewPager) hasViews.findViewById(R.id.viewPagerChapter);
        sectionHeaderLayout = (LinearLayout) hasViews.findViewById(R.id.linearLayoutSectionHeader);
        sectionHeaderScroll = (HorizontalScrollView) hasViews.findViewById(R.id.scrollViewSectionHeader);
        // Runs only after the three views are looked up, so populateSectionTabs sees them bound
        // when the layout contains those ids.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ChapterSelectFragment> {
        @Override
        public ChapterSelectFragment build() {
            ChapterSelectFragment_ fragment_ = new ChapterSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * When this is not called, the argument key is absent, gradeFlag stays null and the
         * fragment takes the delayed refresh path.
         */
        public FragmentBuilder_ gradeChangeArg(CubeEnums.GradeFlag gradeChangeArg) {
            args.putSerializable(GRADE_CHANGE_ARG, gradeChangeArg);
            return this;
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(GRADE_CHANGE_ARG)) {
                gradeFlag = (CubeEnums.GradeFlag) args_.getSerializable(GRADE_CHANGE_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "newCategory" key must match the one restoreCategory reads.
        outState.putSerializable("newCategory", selectedCategory);
    }

    private void restoreCategory(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getSerializable returns null for a missing key, so a bundle without it leaves
            // selectedCategory null.
            selectedCategory = (CubeEnums.FendevoCategory) savedInstanceState.getSerializable("newCategory");
        }
    }
}
