/*
 * Callback contract through which list items ask their host to delete, report, edit or share a
 * question or reply. Delete and report pass the article kind plus its id, while the edit and share
 * methods pass the whole result object, and every method here is marked deprecated.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;

/**
 * description: 게시글(질문, 답변)에 대한 동작을 요청하는 리스너
 */
@Deprecated
public interface ArticleListener {
    @Deprecated
    void onRequestDelete(CubeEnums.Stuff article, long articleId);
    @Deprecated
    void onRequestReport(CubeEnums.Stuff article, long articleId);
    @Deprecated
    void onOpenModifyDialog(QuestionResult article);
    @Deprecated
    void onOpenModifyDialog(ReplyResult article);
    @Deprecated
    void onOpenShareDialog(QuestionResult article);
    @Deprecated
    void articleShareRequested(View view, QuestionResult questionR);
}
