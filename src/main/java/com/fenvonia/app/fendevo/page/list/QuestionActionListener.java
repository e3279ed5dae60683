/*
 * Adds to ArticleListener requests to scrap or unscrap a question by id, plus chapter selection.
 */
package com.fenvonia.app.fendevo.page.list;

import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;

public interface QuestionActionListener extends ArticleListener {

    void onRequestScrap(int questionId);

    void onRequestScrapDelete(int questionId);

    void onTopicSelect(ChapterDisplayResult topic);
}
