/*
 * Shows the question list with a user-chosen filter of categories, grades, solve state, address
 * and new-questioner flag, reusing the list loading and views of SimpleQuestionListFragment. Each
 * refresh while active reads the stored filter preferences into the shared mQuestionQuery,
 * normalizes the query, writes a summary into the filter bar, and then lets the parent reload.
 * Tapping the filter bar opens QuestionFilterDialogFragment seeded from the current query.
 * applyFilter sets new values on the query and refreshes again. The dialog calls name() on the
 * query's solve state, so that state must be non-null when the dialog is built.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.question.SimpleQuestionListFragment;
import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment;
import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment_;
import com.fenvonia.app.fendevo.util.AddressUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import unnamed.FilterFragmentClickListener;
import unnamed.FilterSelectListener;

public class QuestionFilterFragment extends SimpleQuestionListFragment {

    private RelativeLayout filterLayout;
    private TextView filterDescription;

    public static QuestionFilterFragment newInstance() { return new QuestionFilterFragment(); }

    // ###################################################################################
    //
    // Create Fragment
    //
    // ###################################################################################
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_filter, container, false);

        // Assigns the parent's list, progress and empty-state fields to views of this layout, so
        // the inherited loading code works on this screen; a missing id leaves the matching field
        // null.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        progressBarLoadingUpRing = (ProgressBar)view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar)view.findViewById(R.id.progressBarLoadingDownRing);
        postEmptyView = (LinearLayout)view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView)view.findViewById(R.id.postEmptyTitle);

        // The filter bar and its summary text exist only in this layout; the summary is rewritten
        // by updateFilterDescription on each refresh.
        filterLayout = (RelativeLayout)view.findViewById(R.id.relativeLayoutQuestionFilter);
        filterDescription = (TextView)view.findViewById(R.id.textViewQuestionFilterDescription);

        return view;
    }

    @Override
    protected void lazyLoad() {
        // The parent's lazy load and the filter bar's click listener are set up only while
        // mIsLazyLoading is false, so a call made during a load repeats neither step.
        if (!mIsLazyLoading) {
            super.lazyLoad();

            this.filterLayout.setOnClickListener(FilterFragmentClickListener.create(QuestionFilterFragment.this));
        }
    }

    /**
     * Opens the filter dialog; showFilterDialog itself checks that the fragment is still active.
     */
    public void onFilterLayoutClick(View view) {
        showFilterDialog();
    }

    @Override
    public void onUpdateQuestionList(@NonNull QuestionListResult output) {
        // Lets the parent fill the list first, then passes the same result to the host listener,
        // when one is set, for its home question list.
        super.onUpdateQuestionList(output);

        if (this.onFendevoFragmentListener != null)
            this.onFendevoFragmentListener.onUpdateHomeQuestionList(output);
    }

    @Override
    public void onRefresh() {
        // Nothing is read or reloaded unless the fragment is active.
        if (isActive()) {
            // Categories and grades are replaced only when the stored value is non-empty; an empty
            // preference leaves whatever the query already held.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Categories().get()))
                mQuestionQuery.setCategories(CategoryUtil.categoryDeserialize(mSharedPref.App_Question_Filter_Categories().get(), true));
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Grades().get()))
                mQuestionQuery.setGradeFlags(GradeUtil.gradeDeserialize(mSharedPref.App_Question_Filter_Grades().get(), true));
            // valueOf throws for a stored name that matches no SolveState constant, and for null,
            // so any unreadable stored state falls back to All.
            try {
                mQuestionQuery.setSolveState(CubeEnums.SolveState.valueOf(mSharedPref.App_Question_Filter_SolveState().get()));
            } catch (Exception e) {
                mQuestionQuery.setSolveState(CubeEnums.SolveState.All);
            }
            // Unlike categories and grades, an empty stored address clears the query's address.
            if (!StringUtil.isNullorEmpty(mSharedPref.App_Question_Filter_Address().get()))
                mQuestionQuery.setAddress(AddressUtil.addressDeserialize(mSharedPref.App_Question_Filter_Address().get()));
            else
                mQuestionQuery.setAddress(null);
            mQuestionQuery.setNewQuestioner(mSharedPref.App_Question_Filter_New_Questioner().get());

            // Runs before the reload because it also edits mQuestionQuery, clearing grade or
            // category lists that stand for everything, so the summary and the query agree before
            // the list is fetched again.
            updateFilterDescription();

            // Calls the parent's onRefresh directly; calling onRefresh here would re-enter this
            // override.
            reloadQuestions();
        }
    }

    /**
     * Builds the filter bar text from mQuestionQuery and also normalizes the query in place. Each
     * list shows the label of its first entry, with "+" appended when there are more: categories
     * [A, B, C] show A's label followed by "+". An empty list shows the None string for categories
     * or the all-grades string for grades.
     */
    private void updateFilterDescription() {
        String categoryText = getString(R.string.None);
        if (mQuestionQuery.hasCategories()) {
            categoryText = getString(CategoryUtil.convertCategory(mQuestionQuery.getCategories().get(0)));
            if (mQuestionQuery.getCategories().size() > 1)
                categoryText += "+";
        }
        String gradeText = getString(R.string.title_grade_all);
        if (mQuestionQuery.hasGrades()) {
            gradeText = getString(GradeUtil.convertGrade(mQuestionQuery.getGradeFlags().get(0)));
            if (mQuestionQuery.getGradeFlags().size() > 1)
                gradeText += "+";
        }

        // 선택한 전체 학년일 경우 초중고~성인으로 통일하기 위해서
        // 전체 학년 카운트와 현재 학년 카운트가 같거나 크면 전체 클릭인 것으로 판단
        if (mQuestionQuery.hasGrades()
                && mQuestionQuery.getGradeFlags().size() >= getResources().getStringArray(R.array.arrayGradeWithoutNone).length) {
            // The grade list is cleared once its size reaches the length of the grade array
            // resource. For example, if that array lists 5 grades, choosing all 5 sends an empty
            // grade list and shows the all-grades text.
            gradeText = getString(R.string.title_grade_all);
            mQuestionQuery.getGradeFlags().clear();
        }

        // 다섯 항목이 넘을 경우 모든 항목으로 대체
        // 한국 사용자의 경우에만 적용
        if (mQuestionQuery.hasCategories()
                && mQuestionQuery.getCategories().size() >= 6
                && SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            // For Korean-locale users, six or more categories count as no category filter: seven
            // chosen categories are cleared here and the None text is shown.
            categoryText = getString(R.string.None);
            mQuestionQuery.getCategories().clear();
        }

        // Category 에 None 값이 있으면 일단 모두 돌리자
        if (mQuestionQuery.hasCategories()) {
            // The loop breaks right after clear(), because continuing a for-each over a list that
            // was just modified would throw ConcurrentModificationException.
            for (CubeEnums.FendevoCategory c : mQuestionQuery.getCategories()) {
                if (c == CubeEnums.FendevoCategory.None) {
                    categoryText = getString(R.string.None);
                    mQuestionQuery.getCategories().clear();
                    break;
                }
            }
        }

        // Grade에 None 값이 있으면 일단 모두 돌리자
        if (mQuestionQuery.hasGrades()) {
            // Grades follow the same rule: a None flag empties the list, and the break stops
            // iteration over the modified list.
            for (CubeEnums.GradeFlag c : mQuestionQuery.getGradeFlags()) {
                if (c == CubeEnums.GradeFlag.None) {
                    gradeText = getString(R.string.title_grade_all);
                    mQuestionQuery.getGradeFlags().clear();
                    break;
                }
            }
        }

        // Guarantees a non-null solve state for the comparisons below and for showFilterDialog,
        // which calls name() on it.
        if (mQuestionQuery.getSolveState() == null)
            mQuestionQuery.setSolveState(CubeEnums.SolveState.All);

        String filterDescription;
        // Korean-locale users get the alternative format, with grade before category and a fixed
        // Korean suffix for each solve state. Other locales get category before grade, with the
        // suffix taken from string resources. Any state other than Solved or Unsolved uses the
        // all-questions text.
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            if (mQuestionQuery.getSolveState() == CubeEnums.SolveState.Solved)
                filterDescription = getString(R.string.questionlist_label_filterDescriptionAlternative, gradeText, categoryText, "(답변 있음)");
            else if (mQuestionQuery.getSolveState() == CubeEnums.SolveState.Unsolved)
                filterDescription = getString(R.string.questionlist_label_filterDescriptionAlternative, gradeText, categoryText, "(답변 없음)");
            else
                filterDescription = getString(R.string.questionlist_label_filterDescriptionAlternative, gradeText, categoryText, "(모두)");
        } else {
            if (mQuestionQuery.getSolveState() == CubeEnums.SolveState.Solved)
                filterDescription = getString(R.string.questionlist_label_filterDescription, categoryText, gradeText, getString(R.string.questionFilter_radiobutton_answeredQuestionsOnly));
            else if (mQuestionQuery.getSolveState() == CubeEnums.SolveState.Unsolved)
                filterDescription = getString(R.string.questionlist_label_filterDescription, categoryText, gradeText, getString(R.string.questionFilter_radiobutton_unansweredQuestionsOnly));
            else
                filterDescription = getString(R.string.questionlist_label_filterDescription, categoryText, gradeText, getString(R.string.questionFilter_radiobutton_allQuestion));
        }

        // The formatted string is parsed as HTML, so markup in the format resources is shown as
        // styling rather than as literal tags.
        this.filterDescription.setText(Html.fromHtml(filterDescription));
    }

    private void reloadQuestions() {
        super.onRefresh();
    }

    private void showFilterDialog() {
        if (isActive()) {
            // Seeds the dialog with the current categories and grades serialized to strings, and
            // with the solve state's constant name.
            QuestionFilterDialogFragment fragment = QuestionFilterDialogFragment_.builder()
                    .category(CategoryUtil.categorySerialize(mQuestionQuery.getCategories()))
                    .grades(GradeUtil.gradeSerialize(mQuestionQuery.getGradeFlags()))
                    .solveState(mQuestionQuery.getSolveState().name())
                    .build();

            fragment.setQuestionFilterSelectListener(FilterSelectListener.create(QuestionFilterFragment.this));

            // State may be saved between the first check and this one. Showing the dialog after
            // the state is saved would commit a fragment transaction, which FragmentManager
            // rejects with IllegalStateException, so the show is skipped in that case.
            if (isActive() && !isAfterSaveInstance()) {
                fragment.show(getChildFragmentManager(), "QuestionFilterDialogFragment");
            }
        }
    }

    public void applyFilter (@Nullable Address address,
                                     @Nullable ArrayList<CubeEnums.FendevoCategory> categories,
                                     @Nullable ArrayList<CubeEnums.GradeFlag> gradeFlags,
                                     @Nullable CubeEnums.SolveState solveState,
                                     boolean newQuestioner) {

        // Creates the query if none exists yet, so the setters below never act on null.
        if (mQuestionQuery == null)
            mQuestionQuery = new QuestionQueryModel();

        // A null argument leaves the current categories, grades or address unchanged; an empty
        // list, by contrast, replaces them.
        if(categories != null)
            mQuestionQuery.setCategories(categories);

        if(gradeFlags != null)
            mQuestionQuery.setGradeFlags(gradeFlags);

        if(address != null)
            mQuestionQuery.setAddress(address);

        // The locale always comes from the logged-in user, never from an argument.
        mQuestionQuery.setLocale(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale());

        // A null solve state is treated as All.
        if(solveState == null)
            mQuestionQuery.setSolveState(CubeEnums.SolveState.All);
        else
            mQuestionQuery.setSolveState(solveState);

        mQuestionQuery.setNewQuestioner(newQuestioner);

        // When the fragment is active, onRefresh reads the stored preferences again. It replaces
        // the solve state and the new-questioner flag set here, and any category, grade or address
        // preference that is non-empty also overrides the values just set.
        onRefresh();
    }




}
