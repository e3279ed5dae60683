/*
 * Shows the chapter list for one category and grade in a vertical RecyclerView, with a title above
 * it and a control that opens a grade picker. Once the views are bound, initViews takes the host
 * activity as the chapter and grade listener, installs a layout manager and then fills the list
 * from SectionRepository, using the grade name stored in DefaultPrefs_. When a grade is picked in
 * the dialog, its name is written back to that same preference and the host activity is told, so
 * the reaction to the change is left to the host.
 */
package com.fenvonia.app.fendevo.page.chapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.ChapterSelectRecyclerAdapter;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.page.list.ChapterSelectFragment;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_chapter_list)
public class ChapterListFragment extends FendevoFragment {

    /**
     * Replaced with a new instance each time setRecyclerViewLayoutManager runs.
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    ChapterSelectRecyclerAdapter chapterAdapter;

    @ViewById(R.id.sectionCatogoryTitle) TextView categoryTitleView;
    @ViewById(R.id.chapterChangeGradeView) TextView gradeChangeView;
    @ViewById(R.id.chapterSelectRecyclerView) RecyclerView recyclerView;

    @InstanceState
    CubeEnums.GradeFlag gradeFlag = CubeEnums.GradeFlag.None;

    @App
    DefaultApplication application;

    /**
     * Taken from the fragment argument and also kept in saved state. The subclass reads the
     * argument first and restores state afterwards, so after recreation the saved value wins.
     */
    @InstanceState
    @FragmentArg
    CubeEnums.FendevoCategory category;

    @Bean
    SectionRepository sectionRepository;

    @Pref
    DefaultPrefs_ prefs;

    /**
     * Both listeners stay null unless the host activity implements the matching interface.
     */
    ChapterSelectedListener chapterSelectedListener;
    ChapterSelectFragment.onGradeChangeListener gradeChangeListener;

    @AfterViews
    void initViews() {
        // The listeners come from the activity rather than from a setter, and they must be set
        // before initListView passes chapterSelectedListener to the adapter.
        if (mActivity instanceof ChapterSelectedListener) {
            this.chapterSelectedListener = (ChapterSelectedListener) mActivity;
        }

        if (mActivity instanceof ChapterSelectFragment.onGradeChangeListener) {
            this.gradeChangeListener = (ChapterSelectFragment.onGradeChangeListener) mActivity;
        }

        setRecyclerViewLayoutManager();
        initListView();
    }

    public void setRecyclerViewLayoutManager() {
        // Keeps the first fully visible row when the layout manager is replaced; with no previous
        // manager the list starts at row 0. The cast requires any existing manager to be a
        // LinearLayoutManager.
        int scrollPosition = 0;

        if (recyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }

    public void initListView() {

        // If the stored grade has no chapters in this category, the grade of the last entry from
        // getGradeWithChapters is shown instead; the preference itself is left unchanged. If that
        // list is empty too, the stored name is kept.
        String gradeString = prefs.Chapter_SelectedGradeName().get();

        if(sectionRepository.getOneChaptersData(category, GradeUtil.getGrade(gradeString)).size() == 0) {
            ArrayList<CubeSectionResult> gradeWithSection = sectionRepository.getGradeWithChapters(category);
            if(gradeWithSection.size() > 0) {
                gradeString = gradeWithSection.get(gradeWithSection.size() - 1).grade.name();
            }
        }

        // The title is the localized grade name, a space, then the localized category name.
        categoryTitleView.setText(getString(GradeUtil.convertGrade(GradeUtil.getGrade(gradeString))) + " " + getString(CategoryUtil.convertCategory(category)));

        // The adapter is fed section data for the resolved grade, while the emptiness check above
        // looked at chapter data.
        chapterAdapter = new ChapterSelectRecyclerAdapter(
                sectionRepository.getOneSectionData(category, GradeUtil.getGrade(gradeString)),
                chapterSelectedListener
        );

        recyclerView.setAdapter(chapterAdapter);

        gradeChangeView.setOnClickListener(
                this::showGradeDialog
        );
    }

    /**
     * The dialog's category comes from the stored category preference, not from this fragment's
     * category argument.
     */
    public void showGradeDialog(View view) {
        GradeSelectDialogFragment2 dialogFragment = GradeSelectDialogFragment2_.builder()
                .title(getString(R.string.profile_title_selectGrade))
                .chapterCategory(CategoryUtil.getCategory(prefs.Chapter_SelectedCategoryName().get()))
                .build();

        dialogFragment.setOnGradeFlagListener(
                this::onGradeSelected
        );

        dialogFragment.show(getFragmentManager(), "GradeDialog");
    }

    /**
     * The choice is saved before the host is notified, so anything that rebuilds this list in
     * response reads the new grade in initListView.
     */
    public void onGradeSelected(CubeEnums.GradeFlag flag) {
        prefs.Chapter_SelectedGradeName().put(flag.name());
        gradeChangeListener.changedGrade(flag);
    }
}
