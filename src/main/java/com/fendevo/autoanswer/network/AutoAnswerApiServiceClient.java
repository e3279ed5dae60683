/*
 * Declares the Retrofit endpoints of the auto-answer flow: create a command for an image, poll its
 * processing state, fetch search results for a command id, and post feedback, each as an RxJava
 * Observable.
 */
package com.fendevo.autoanswer.network;

import com.fendevo.autoanswer.model.FendevoFeedbackInput;
import com.fendevo.autoanswer.model.FendevoSearchInput;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.fendevo.autoanswer.model.CommandInput;
import com.fendevo.autoanswer.model.CommandProcessingResult;
import com.fendevo.autoanswer.model.CommandResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AutoAnswerApiServiceClient {

    /**
     * The app id travels in the "key" header; ProcessorPresenter picks it per AutoAnswerType
     * through Keys.
     */
    @POST("command")
    Observable<CommandResult> getCommandID(@Header("key") String appId,
                                           @Body CommandInput input);

    /**
     * Called repeatedly while the state is Started or Progress.
     */
    @GET("command/{commandID}?redirect=false")
    Observable<CommandProcessingResult> getImageProcessingState(@Path("commandID") String commandID);

    @POST("bapulsearch")
    Observable<FendevoSearchListResult> getAutoAnswerFendevoSearch(@Body FendevoSearchInput input);

    @POST("bapulsurvey")
    Observable<Void> postAutoAnswerFeedback(@Body FendevoFeedbackInput input);
}
