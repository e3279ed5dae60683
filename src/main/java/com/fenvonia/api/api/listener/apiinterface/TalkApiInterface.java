/*
 * Declares calls for group talk lists and posts, topic talk lists and posts, single talks, and
 * talk comments. Talk and comment ids are long, while group and topic ids are int. DeleteTalk is
 * the only method using the plain AsyncHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkQueryInput;

public interface TalkApiInterface {
    
    // Group Talk
    
    void GetGroupTalkList(Context ctx, int group_id, TalkQueryInput data,
                          final JsonHttpResponseHandler handler);
    
    /**
     * The group id goes separately from the TalkInput body, the same shape as PostTalk with a
     * topic id.
     */
    void PostGroupTalk(Context ctx, int group_id, TalkInput data, final JsonHttpResponseHandler handler);
    
    // Talk
    
    void GetTalkList(Context ctx, int topicId, final JsonHttpResponseHandler handler);
    
    void PostTalk(Context context, int topicId, TalkInput data, final JsonHttpResponseHandler handler);
    
    /**
     * GetTalk is overloaded on its third argument, a boolean v2 here and an int block in the next.
     * The static type of that argument, for example true or 0, decides which one the compiler
     * picks.
     */
    void GetTalk(Context ctx, long talkId, boolean v2, final JsonHttpResponseHandler handler);

    void GetTalk(Context ctx, long talkId, int block, final JsonHttpResponseHandler handler);

    void DeleteTalk(Context ctx, long talkId, final AsyncHttpResponseHandler handler);
    
    // Talk Comments
    
    void GetTalkComment(Context ctx, long commentId, final JsonHttpResponseHandler handler);
    
    /**
     * Takes the long talk id, which PostTalkComments below receives under the name postId.
     */
    void GetTalkComments(Context ctx, long talkId, final JsonHttpResponseHandler handler);
    
    void PostTalkComments(Context ctx, long postId, CommentInput data, final JsonHttpResponseHandler handler);
}
