/*
 * Sends folder changes to FendevoCubeApi2 and turns the JSON replies into listener callbacks. add
 * and edit use inline handlers that parse the reply into a FolderResult and report success or
 * failure. delete, addItem and both deleteItem overloads pass their replies to the shared
 * DeleteIntegerIdHandler or GetFolderItemHandler. Between calls the class keeps no state beyond
 * its injected fields, and each method can be called alone.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.FolderApiListener;
import com.fenvonia.api.api.listener.FolderItemApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.FolderUpdateInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.DeleteIntegerIdHandler;
import com.fenvonia.app.fendevo.bean.handler.GetFolderItemHandler;

import java.net.HttpURLConnection;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Folder create, update and delete operations plus adding and removing folder items, all forwarded
 * to FendevoCubeApi2.
 */
@EBean
public class FolderEditor {
	@App DefaultApplication app;
	/**
	 * Passed to every FendevoCubeApi2 call in this class.
	 */
	@RootContext Context context;

	
	/**
	 * 폴더를 추가합니다.
	 * @param title
	 * @param listener
	 */
	public void add(String title, final FolderApiListener listener) {
		FendevoCubeApi2.getInstance().PostFolder(context, title, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);

                // With a null listener the reply is not parsed at all.
                if (listener == null) {
                    return;
                }

                // Only 201 Created counts as a created folder. Any other success status returns
                // without a callback.
                if (statusCode != HttpURLConnection.HTTP_CREATED) {
                    return;
                }
                FolderResult parsed = null;
                String error = null;
                // Any exception thrown while parsing is caught. Its message becomes the failure
                // text, sent with the original HTTP status.
                try {
                    parsed = FolderResult.FromJson(json);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                if (parsed != null) {
                    listener.onSuccess(statusCode, parsed);
                } else {
                    listener.onFailure(statusCode, error);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                if (listener != null) {
                    listener.onFailure(statusCode, responseString);
                }
            }
        });
	}
	
	/**
	 * The folder id goes to DeleteIntegerIdHandler as well as to the request, so the handler can
	 * report which id was deleted.
	 */
	public void delete(int id, DeleteApiListener listener) {
        FendevoCubeApi2.getInstance().DeleteFolder(context, id,
                new DeleteIntegerIdHandler(id, listener));
	}
	
	/**
	 * 폴더의 이름 등을 변경합니다.
	 * @param id
	 * @param title
	 * @param thumbnailUrl
	 * @param scope
	 * @param listener
	 */
	public void edit(int id, String title, String thumbnailUrl, CubeEnums.Scope scope, final FolderApiListener listener) {
	    // The input object is built before validation, but it is dropped if a check below throws.
	    FolderUpdateInput input = new FolderUpdateInput();

        if (Text.isBlank(title))  {
            throw new IllegalArgumentException("title");
        }
        if (Text.isNotBlank(thumbnailUrl) && !thumbnailUrl.contains("http")) {
            throw new IllegalArgumentException("thumbnailUrl");
        }
        // The title is trimmed, so "  Math " is sent as "Math". A blank thumbnail leaves
        // input.thumbnail unset.
        input.title = title.trim();
        if (Text.isNotBlank(thumbnailUrl)) {
            input.thumbnail = thumbnailUrl;
        }

        // 지정된 scope는 사용하지 않음. scope가 없을 때만 Public 을 넣어줌.
        if (scope == null || scope == CubeEnums.Scope.None) {
            input.scope = CubeEnums.Scope.Public;
        }

	    // Unlike add, this handler does not check the success status, so any success reply is
	    // parsed.
	    FendevoCubeApi2.getInstance().PutFolder(context, id, input, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject json) {
                super.onSuccess(statusCode, headers, json);
                FolderResult result = null;
                // Only JSONException is caught here. A failed parse leaves result null, and the
                // listener then gets status 0 and an empty message instead of the HTTP status.
                try {
                    result = FolderResult.FromJson(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    if (result != null) {
                        listener.onSuccess(statusCode, result);
                    } else {
                        listener.onFailure(0, "");
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);

                if (listener != null) {
                    listener.onFailure(statusCode, responseString);
                }
            }
        });
	}

	/**
	 * 폴더에 아이템을 추가합니다.
	 * @param folderId
	 * @param input
	 * @param listener
	 */
	public void addItem(int folderId, CubeFolderItemInput input, final FolderItemApiListener listener) {
		// A null input fails locally with status 0 and an empty message, and no request is sent.
		if (input == null) {
			if (listener != null) listener.onFailure(0, "");
			return;
		}

        // The reply is handled by the shared GetFolderItemHandler, which receives the caller's
        // listener.
        FendevoCubeApi2.getInstance().PostItemToFolder(context, folderId, input,
                new GetFolderItemHandler(listener));
	}

	/**
	 * 폴더의 아이템을 삭제합니다.
     * @param id 폴더 아이템 아이디
	 * @param listener 성공과 실패에 대한 콜백
	 */
	public void deleteItem(int id, DeleteApiListener listener) {
        // Deletes a folder item by its item id alone, and passes that id to the delete handler.
        FendevoCubeApi2.getInstance().DeleteItemToFolder(context, id, new DeleteIntegerIdHandler(id, listener));
	}

	/**
	 * 폴더 내 아이템을 삭제합니다.
	 * @param stuff 지울 스터프
	 * @param id 지울 비지니스
	 * @param listener 성공과 실패에 대한 콜백
	 */
	public void deleteItem(CubeEnums.Stuff stuff, int id, DeleteApiListener listener) {
        // Identifies the item by its Stuff kind and its business id. Only the id is passed to the
        // delete handler.
        FendevoCubeApi2.getInstance().DeleteItemToFolder(context, stuff, id, new DeleteIntegerIdHandler(id, listener));
	}
}
