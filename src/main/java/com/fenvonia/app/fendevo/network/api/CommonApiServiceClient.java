/*
 * Retrofit interface with one call: the given absolute URL replaces the base URL, and @Streaming
 * leaves the body unbuffered for the caller to read.
 */
package com.fenvonia.app.fendevo.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Plain downloads (images by their full URL).
 */
public interface CommonApiServiceClient {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
