/*
 * Adds posting and deleting a curiosity by chapter id to question actions.
 */
package com.fenvonia.app.fendevo.page.list;

public interface QuestionDetailActionListener extends QuestionActionListener {

    void onRequestPostCuriosity(int chapterId);

    void onRequestDeleteCuriosity(int chapterId);

}
