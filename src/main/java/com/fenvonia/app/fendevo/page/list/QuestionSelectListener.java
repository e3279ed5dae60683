package com.fenvonia.app.fendevo.page.list;

/**
 * fromSearch tells whether the pick came from search results rather than a normal list.
 */
public interface QuestionSelectListener {

    void onQuestionSelect(int chapterId, boolean fromSearch);

}
