/*
 * onCreate reads the chapter back from the arguments and narrows the inherited query to its id,
 * and to its category and grade when those are set. onViewCreated asks a TitleChangeListener host
 * to show the chapter title. A click goes to a QuestionSelectListener host with the item's id, or
 * to the parent's own handling when the host is not one.
 */
package com.fenvonia.app.fendevo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.newbapul.view.question.HeaderSimpleQuestionListFragment;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.TitleChangeListener;

import java.util.ArrayList;

/**
 * The questions asked in one chapter (the "topic" argument), newest first, with the list's paging,
 * scrap, curiosity and menus. The host's title becomes the chapter's, and a question opens through
 * the host (QuestionSelectListener), which adds the section and chapter to the detail's extras.
 */
public class QuestionListByChapterFragment extends HeaderSimpleQuestionListFragment<Void, Void> {

    /**
     * Null when the arguments lack topic; the query then stays unfiltered and no title is
     * requested.
     */
    private CubeChapter chapter;

    public static QuestionListByChapterFragment newInstance(@NonNull CubeChapter chapter) {
        QuestionListByChapterFragment fragment = new QuestionListByChapterFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", chapter);
        fragment.setArguments(args);
        // Shown alone in its host, not in a pager, so it loads as soon as its views exist.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("topic")) {
            chapter = (CubeChapter) getArguments().getSerializable("topic");
        }
        if (chapter != null) {
            // Filters are set in onCreate, before the views exist, so the first request already
            // carries them.
            mQuestionQuery.setChapterId(chapter.id);
            // Null and None both mean no category filter; otherwise the category is sent as a
            // one-element list.
            if (chapter.category != null && chapter.category != CubeEnums.FendevoCategory.None) {
                ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<>();
                categories.add(chapter.category);
                mQuestionQuery.setCategories(categories);
            }
            // Grade follows the same rule: null or None leaves the grade flags as the parent set
            // them.
            if (chapter.grade != null && chapter.grade != CubeEnums.GradeFlag.None) {
                ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<>();
                grades.add(chapter.grade);
                mQuestionQuery.setGradeFlags(grades);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (chapter != null && chapter.title != null && getActivity() instanceof TitleChangeListener) {
            ((TitleChangeListener) getActivity()).onRequestTitleChange(chapter.title);
        }
    }

    @Override
    public void onQuestionItemClick(int position) {
        if (getActivity() instanceof QuestionSelectListener) {
            // Any exception from the id lookup or the host is printed and the click is dropped,
            // with no fallback to the parent.
            try {
                ((QuestionSelectListener) getActivity()).onQuestionSelect(mAdapter.getId(position), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onQuestionItemClick(position);
        }
    }
}
