/*
 * Declares question calls: querying with a QuestionQueryModel, reading, updating and deleting one
 * question by int id, related and group question lists, and setting or removing curiosity.
 * Deletions use the plain AsyncHttpResponseHandler, and every other method uses a
 * JsonHttpResponseHandler.
 */
package com.fenvonia.api.api.listener.apiinterface;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeQuestionInput;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;

public interface QuestionApiInterface {

    // Question --------------

    void GetQuestionsV2(Context context, QuestionQueryModel data,
                        final JsonHttpResponseHandler responseHandler);

    void GetQuestionItem(Context ctx, int questionId,
                         final JsonHttpResponseHandler handler);

    /**
     * The question id goes separately from the CubeQuestionInput body.
     */
    void PutQuestionItem(Context ctx, int questionId, CubeQuestionInput data,
                         final JsonHttpResponseHandler handler);

    void DeleteQuestionItem(Context ctx, int questionId,
                            final AsyncHttpResponseHandler responseHandler);

    /**
     * Combines a question id with a RelatedQuestionQueryInput for the list parameters.
     */
    void GetRelatedQuestionList(Context ctx, int question_id, RelatedQuestionQueryInput data,
                                final JsonHttpResponseHandler responseHandler);

    /**
     * Matches GroupApiInterface.GetGroupQuestions in parameter types, so a class implementing both
     * needs only one method body.
     */
    void GetGroupQuestions(Context ctx, int groupId, CubeQuestionQuery data,
                           final JsonHttpResponseHandler responseHandler);

    void DeleteQuestionCuriosity(Context ctx, int questionId,
                                 final AsyncHttpResponseHandler handler);

    /**
     * Curiosity is set through the CubeEnums.Curiosity value passed here, while
     * DeleteQuestionCuriosity removes it using only the id.
     */
    void PostQuestionCuriosity(Context ctx, int questionId,
                               CubeEnums.Curiosity beCurious, final JsonHttpResponseHandler handler);

}
