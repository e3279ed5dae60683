/*
 * Callback taking the chapter id of a posted question.
 */
package com.fenvonia.app.fendevo.page.list;

public interface QuestionPostListener {

    void onQuestionPost(int chapterId);

}
