/*
 * Declares calls for replies to questions, comments on replies, and reactions. Reply ids are int
 * in some methods and long in others (GetReplyItem, PutReplyItem, DeleteReplyComment,
 * GetReplyV2Item), so callers holding one type may need to convert. Deletions report to an
 * AsyncHttpResponseHandler, and all other calls use a JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.api.api.model.ReplyComment;

public interface ReplyApiInterface {

    // Question Reply

    void GetReplyList(Context ctx, int question_id, boolean v2,
                           final JsonHttpResponseHandler handler);

    /**
     * Overload of GetReplyList that takes a CubeReplyQuery object. The other overload takes a
     * question id plus a boolean v2 flag.
     */
    void GetReplyList(Context ctx, CubeReplyQuery query,
                           final JsonHttpResponseHandler handler);

    void GetReplyItem(Context ctx, long postId, final JsonHttpResponseHandler handler);

    void PostReply(Context ctx, CubeReplyInput data, final JsonHttpResponseHandler handler);

    /**
     * The reply id goes as a long, separate from the CubeReplyInput body.
     */
    void PutReplyItem(Context ctx, long postId, CubeReplyInput data,
                      final JsonHttpResponseHandler handler);

    /**
     * Takes an int post_id, while GetReplyItem and PutReplyItem take a long postId.
     */
    void DeleteReply(Context ctx, int post_id, final AsyncHttpResponseHandler responseHandler);

    void GetReplyComments(Context ctx, int reply_id, JsonHttpResponseHandler responseHandler);

    void PostReplyComment(Context ctx, ReplyComment data, JsonHttpResponseHandler responseHandler);

    /**
     * Names both the reply and the comment, while DeleteComment below needs only the comment id.
     */
    void DeleteReplyComment(Context ctx, long replyId, long commentId, AsyncHttpResponseHandler responseHandler);

    void DeleteComment(Context ctx, long comment_id, AsyncHttpResponseHandler responseHandler);

    /**
     * The reaction is chosen by a CubeEnums.Reaction value. DeleteReplyReaction takes no reaction,
     * only the reply id.
     */
    void PostReplyReaction(Context ctx, int reply_id, CubeEnums.Reaction reaction, final JsonHttpResponseHandler handler);

    void DeleteReplyReaction(Context ctx, int reply_id, final AsyncHttpResponseHandler handler);

    /**
     * Takes an int question id like the flagged GetReplyList overload, but has no flag.
     */
    void GetReplyV2List(Context ctx, int question_id, final JsonHttpResponseHandler handler);

    void GetReplyV2Item(Context ctx, long reply_id, final JsonHttpResponseHandler handler);

}
