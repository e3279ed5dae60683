package com.fenvonia.app.fendevo.page.list;

/**
 * fromReplyButton is true when the tap came from a row's reply button rather than the row itself.
 */
public interface QuestionSelectListener {

    void onQuestionSelect(int questionId, boolean fromReplyButton);

}
