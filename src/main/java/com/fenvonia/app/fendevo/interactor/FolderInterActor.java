/*
 * Issues folder requests through the FendevoCubeApi2 singleton and reports each outcome on a
 * listener the caller supplies. Each public method builds an anonymous response handler. That
 * handler logs the result, parses the JSON body into a model where one is expected, and calls the
 * matching success or failure callback. Failures carry the HTTP status from the handler, or 0 when
 * the call is rejected locally before any request is sent. The logger taken in the constructor is
 * the only state held across calls; listeners are captured per call rather than stored.
 */
package com.fenvonia.app.fendevo.interactor;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItem;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.CubeFolderListOutput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.FolderUpdateInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.util.Logger;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the folder endpoints of FendevoCubeApi2 and turns each HTTP result into one callback on
 * OnFinishedListener. A null listener is allowed everywhere; results are then dropped without
 * error.
 */
public class FolderInterActor {

    /**
     * Set once in the constructor from Logger.getInstance and used by every handler below to log
     * each outcome.
     */
    private Logger folderLogger;
    /**
     * There is one success/failure pair per operation, and within a single handler callback at
     * most one of these methods is called. The int on each failure method is the status code from
     * the handler, or 0 for a local rejection.
     */
    public interface OnFinishedListener {

        void onFolderListSuccess(CubeFolderListOutput cubeFolderListOutput);
        void onFolderListFailure(int statusCode);

        void onFolderNextListSuccess(CubeFolderListOutput cubeFolderListOutput);
        void onFolderNextListFailure(int statusCode);

        void onFolderCreateSuccess(FolderResult folderResult);
        void onFolderCreateFailure(int statusCode);

        void onFolderModifySuccess(FolderResult folderResult);
        void onFolderModifyFailure(int statusCode);

        void onFolderAddItemSuccess(CubeFolderItem item);
        void onFolderAddItemFailure(int statusCode);

        /**
         * Receives the folderId the caller passed to deleteFolder, not a value read from the
         * response.
         */
        void onFolderDeleteSuccess(int folderId);
        void onFolderDeleteFailure(int statusCode);

        void onFolderDeleteItemSuccess(int id);
        void onFolderDeleteItemFailure(int statusCode);

    }

    public FolderInterActor(){
        folderLogger = Logger.getInstance();
    }

    /**
     * Requests the folder list of userId. A null context short-circuits with
     * onFolderListFailure(0) and returns without sending any request.
     */
    public void getFolderList(final Context context, int userId,  final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onFolderListFailure(0);
            }
            return;
        }

        // listener is final so the anonymous handler can capture it.
        FendevoCubeApi2.getInstance().GetFolderList(context, userId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                folderLogger.d("특정 유저의 폴더 목록 불러오기 성공!");
                // FromJson is called outside any try here, so it declares no checked
                // JSONException. A null result is still treated as failure and is reported with
                // the success status: a 200 response whose body yields null gives
                // onFolderListFailure(200).
                CubeFolderListOutput cubeFolderListOutput = CubeFolderListOutput.FromJson(cubeResult);

                if(cubeFolderListOutput != null){
                    if(listener != null){
                        listener.onFolderListSuccess(cubeFolderListOutput);
                    }
                }else{
                    if(listener != null){
                        listener.onFolderListFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("특정 유저의 폴더 목록 불러오기 실패! " + statusCode);
                if(listener != null){
                    listener.onFolderListFailure(statusCode);
                }
            }
        });
    }

    /**
     * Follows a paging URL, passed unchanged to GetNextPage, and reports only through the NextList
     * callbacks, never the first-page ones. It follows the same null-context rule as
     * getFolderList.
     */
    public void getFolderNextList(final Context context, String url, final OnFinishedListener listener){

        if(context == null){
            if(listener != null){
                listener.onFolderNextListFailure(0);
            }
            return;
        }

        FendevoCubeApi2.getInstance().GetNextPage(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                folderLogger.d("다음 URL 특정 유저의 폴더 목록 가져오기 성공!");
                CubeFolderListOutput cubeFolderListOutput = CubeFolderListOutput.FromJson(cubeResult);

                if(cubeFolderListOutput != null){
                    if(listener != null){
                        listener.onFolderNextListSuccess(cubeFolderListOutput);
                    }
                }else{
                    if(listener != null){
                        listener.onFolderNextListFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("다음 URL 특정 유저의 폴더 목록 가져오기 실패! " + statusCode);
                if(listener != null){
                    listener.onFolderNextListFailure(statusCode);
                }
            }
        });
    }


    /**
     * Unlike the list calls, this does not check context before the request, so a null context
     * reaches FendevoCubeApi2 unchanged.
     */
    public void createFolder(Context context, String folderName,
        final OnFinishedListener listener){


        FendevoCubeApi2.getInstance().PostFolder(context, folderName, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                folderLogger.d("새폴더 만들기 성공!");
                // FolderResult.FromJson can throw JSONException. Both a thrown exception and a
                // null result end in onFolderCreateFailure carrying the status of an otherwise
                // successful response.
                try {

                    FolderResult folderResult = FolderResult.FromJson(cubeResult);

                    if(folderResult != null){
                        if(listener != null){
                            listener.onFolderCreateSuccess(folderResult);
                        }
                    }else{
                        if(listener != null){
                            listener.onFolderCreateFailure(statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFolderCreateFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("새폴더 만들기 실패! : " + statusCode);
                if(listener != null){
                    listener.onFolderCreateFailure(statusCode);
                }
            }
        });
    }

    /**
     * The success callback echoes the folderId argument, and the response body is not inspected,
     * so any response routed to onSuccess is reported as a deletion. No null check on context is
     * made here.
     */
    public void deleteFolder(Context context, final int folderId, final OnFinishedListener listener){
        // A plain AsyncHttpResponseHandler is enough here because the body is never parsed.
        FendevoCubeApi2.getInstance().DeleteFolder(context, folderId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                folderLogger.d("폴더 삭제하기 성공!");
                if(listener != null){
                    listener.onFolderDeleteSuccess(folderId);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("폴더 삭제하기 실패 : " + statusCode);
                if(listener != null){
                    listener.onFolderDeleteFailure(statusCode);
                }
            }
        });
    }

    /**
     * Validates and builds the update body before any request is sent, throwing
     * IllegalArgumentException synchronously instead of calling the listener, so callers must be
     * ready to catch it. The title is checked first: a blank title throws "title". After that, a
     * non-blank thumbnailUrl without the substring http throws "thumbnailUrl", so "img/a.png" is
     * rejected while a value starting with https passes.
     */
    public void modifyFolder(Context context, int folderId, String title, String thumbnailUrl, CubeEnums.Scope scope, final OnFinishedListener listener){
        FolderUpdateInput updateInput = new FolderUpdateInput();

        if (Text.isBlank(title)) {
            throw new IllegalArgumentException("title");
        } else if (Text.isNotBlank(thumbnailUrl) && !thumbnailUrl.contains("http")) {
            throw new IllegalArgumentException("thumbnailUrl");
        } else {

            // The title is sent trimmed, so "  Trip " becomes "Trip". The thumbnail is sent as
            // given and is not assigned at all when blank.
            updateInput.title = title.trim();
            if (Text.isNotBlank(thumbnailUrl)) {
                updateInput.thumbnail = thumbnailUrl;
            }

            // a missing or unset scope defaults to public
            if (scope == null || scope == CubeEnums.Scope.None) {
                scope = CubeEnums.Scope.Public;
            }

            updateInput.scope = scope;
        }

        // Reached only after validation passed. The response is handled just like createFolder's:
        // FolderResult parsing, with the Modify callbacks used in place of the Create ones.
        FendevoCubeApi2.getInstance().PutFolder(context, folderId, updateInput, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                folderLogger.d("폴더 수정하기 성공!");
                try {

                    FolderResult folderResult = FolderResult.FromJson(cubeResult);
                    if(folderResult != null){
                        if(listener != null){
                            listener.onFolderModifySuccess(folderResult);
                        }
                    }else{
                        if(listener != null){
                            listener.onFolderModifyFailure(statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFolderModifyFailure(statusCode);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("폴더 수정하기 실패! :" + statusCode);
                if(listener != null){
                    listener.onFolderModifyFailure(statusCode);
                }
            }
        });
    }

    /**
     * A null item is rejected locally with onFolderAddItemFailure(0) and no request is made;
     * context and folderId are passed through unchecked.
     */
    public void addItemToFolder(Context context, int folderId, CubeFolderItemInput item, final OnFinishedListener listener){
        if(item == null){
            if(listener != null){
                listener.onFolderAddItemFailure(0);
            }
            return;
        }
        FendevoCubeApi2.getInstance().PostItemToFolder(context, folderId, item, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject cubeResult) {
                super.onSuccess(statusCode, headers, cubeResult);
                folderLogger.d("폴더에 item 추가하기 성공!");
                try {
                    // The response is parsed as the added CubeFolderItem rather than as a folder.
                    // A null parse and a JSONException both become onFolderAddItemFailure with the
                    // response status.
                    CubeFolderItem cubeFolderItem = CubeFolderItem.FromJson(cubeResult);
                    if(cubeFolderItem != null){
                        if(listener != null){
                            listener.onFolderAddItemSuccess(cubeFolderItem);
                        }
                    }else{
                        if(listener != null){
                            listener.onFolderAddItemFailure(statusCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.onFolderAddItemFailure(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.e("폴더에 item 추가하기 실패 : " + statusCode);
                if(listener != null){
                    listener.onFolderAddItemFailure(statusCode);
                }
            }
        });
    }

    /**
     * Removes an item identified by its stuff type and id. This call and its outcome are reported
     * through the item delete callbacks, passing the given id on success.
     */
    public void deleteItemFromFolder(Context context, CubeEnums.Stuff stuff, final int id, final OnFinishedListener listener){
        // stuff and id are forwarded unchecked, and as in deleteFolder the response body is
        // ignored.
        FendevoCubeApi2.getInstance().DeleteItemToFolder(context, stuff, id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                folderLogger.d("폴더에 item 삭제하기 성공!");
                if(listener != null){
                    listener.onFolderDeleteItemSuccess(id);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String error) {
                super.onFailure(statusCode, headers, error);
                folderLogger.d("폴더에 item 삭제하기 실패 : " + statusCode);
                if(listener != null){
                    listener.onFolderDeleteItemFailure(statusCode);
                }
            }
        });
    }

}
