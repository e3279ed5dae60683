package com.fenvonia.app.fendevo.network.api.board;

import com.fenvonia.api.api.model.CommentResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

/**
 * One board or talk comment (v1 host), fetched synchronously by the push code.
 */
public interface BoardCommentApiServiceClient {

    @GET("comment/{id}")
    Call<CommentResult> getBoardCommentWithoutObservable(@HeaderMap Map<String, String> headers, @Path("id") int commentId);
}
