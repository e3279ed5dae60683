/*
 * Retrofit interface with three overloads of one multipart POST, for one, two or three images.
 */
package com.fenvonia.app.fendevo.network.api.image;

import com.fenvonia.api.api.model.ImageResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Image upload (v1 host): one to three files as parts "ImageFiles[i]"; the answer lists the
 * stored images.
 */
public interface ImageApiServiceClient {

    @Multipart
    @POST("image")
    Observable<List<ImageResult>> getImageURL(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part image0);

    @Multipart
    @POST("image")
    Observable<List<ImageResult>> getImageURL(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part image0,
                                              @Part MultipartBody.Part image1);

    @Multipart
    @POST("image")
    Observable<List<ImageResult>> getImageURL(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part image0,
                                              @Part MultipartBody.Part image1, @Part MultipartBody.Part image2);
}
