/*
 * Retrofit interface whose methods are only declarations. Each call returns an Observable that
 * emits the parsed answer, or a Completable that only signals success or failure, and nothing is
 * sent until it is subscribed. The sign-in and registration calls carry no header map, while
 * leaving and the profile update send the headers the caller passes.
 */
package com.fenvonia.app.fendevo.network.api.account;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.account.FacebookLoginInput;
import com.fenvonia.api.api.model.account.NaverLoginInput;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.account.UnRegisterInput;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Account calls on the v1 host: sign-in (password form to the token URL, Naver, Facebook),
 * registration, leaving, the id check and the profile update.
 */
public interface AccountApiServiceClient {

    /**
     * Password grant (grant_type, username, password) sent as a form to the given token URL.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginResult> getLoginResult(@FieldMap Map<String, String> fields, @Url String url);

    /**
     * Gson writes the input as the JSON body. The answer has the same LoginResult type as the
     * password grant.
     */
    @POST("Account/NaverLogin")
    Observable<LoginResult> getNaverLoginResult(@Body NaverLoginInput input);

    @POST("Account/FacebookLogin")
    Observable<LoginResult> getFacebookLoginResult(@Body FacebookLoginInput input);

    /**
     * Registration also answers with a LoginResult, like the sign-in calls.
     */
    @POST("account/register")
    Observable<LoginResult> getRegisterResult(@Body RegisterInput input);

    /**
     * Only success or an error status reaches the subscriber; no answer body is parsed.
     */
    @POST("account/unregister")
    Completable getUnRegisterResult(@HeaderMap Map<String, String> headers, @Body UnRegisterInput input);

    /**
     * Completes when the id is free; an id already taken answers with an error status.
     */
    @GET("account/availability")
    Completable getIdExists(@Query("username") String username);

    /**
     * The changed fields as parts; the face image part may be null when the image is unchanged.
     */
    @Multipart
    @PUT("account")
    Observable<PrivateUserProfileResult> putUserInfo(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> fields,
                                                    @Part MultipartBody.Part faceImage);
}
