/*
 * Retrofit interface with three calls. getV2Token posts a TokenInput and emits the TokenResult,
 * getMyUserInfo fetches the private profile from the caller's URL, and getUserInfo builds
 * user/{id} against the base. Each adds the caller's header map and sends on subscription.
 */
package com.fenvonia.app.fendevo.network.api.user;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.TokenInput;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The v2 token for a v1 sign-in, and the signed-in user's profile at the URL the caller gives
 * (v2 host).
 */
public interface UserApiServiceClient {

    @POST("token")
    Observable<TokenResult> getV2Token(@HeaderMap Map<String, String> headers, @Body TokenInput input);

    @GET
    Observable<PrivateUserProfileResult> getMyUserInfo(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * A user's public profile (BapullerDetailPresenter).
     */
    @GET("user/{id}")
    Observable<PublicUserProfileResult> getUserInfo(@HeaderMap Map<String, String> headers, @Path("id") int userId);
}
