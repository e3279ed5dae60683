/*
 * Retrofit interface for folders. Lists are fetched by user id, with later pages by link; creates,
 * edits and deletes address a single folder by id.
 */
package com.fenvonia.app.fendevo.network.api.folder;

import com.fenvonia.api.api.model.CubeFolderInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.FolderUpdateInput;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * A user's folders and the items kept in them (v1 host).
 */
public interface FolderApiServiceClient {

    @GET("user/{id}/folders")
    Observable<CubeFolderListOutput> getFolderList(@HeaderMap Map<String, String> headers, @Path("id") int userId);

    /**
     * Takes the full next-page link from the previous list instead of a path.
     */
    @GET
    Observable<CubeFolderListOutput> getNextFolderList(@HeaderMap Map<String, String> headers, @Url String nextUrl);

    @POST("folder")
    Observable<FolderResult> createFolder(@HeaderMap Map<String, String> headers, @Body CubeFolderInput input);

    /**
     * Completable, so only success or failure comes back.
     */
    @DELETE("folder/{id}")
    Completable deleteFolder(@HeaderMap Map<String, String> headers, @Path("id") int folderId);

    @PUT("folder/{id}")
    Observable<FolderResult> modifyFolder(@HeaderMap Map<String, String> headers, @Path("id") int folderId, @Body FolderUpdateInput input);

    /**
     * Removes an item by its article type and id only. No folder id is sent, so the request names
     * the item, not the folder it sits in.
     */
    @DELETE("folderItem")
    Completable deleteItemFromFolder(@HeaderMap Map<String, String> headers, @Query("articleType") String articleType,
                                     @Query("articleId") int articleId);
}
