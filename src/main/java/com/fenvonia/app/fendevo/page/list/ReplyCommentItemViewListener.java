/*
 * Joins article and profile-view callbacks with comment taps and comment deletion by long reply
 * and comment ids.
 */
package com.fenvonia.app.fendevo.page.list;

import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;

public interface ReplyCommentItemViewListener extends ArticleListener, ProfileViewListener {

    void onCommentClick(CubeReply reply);

    void onRequestCommentDelete(long replyId, long commentId) ;

}
