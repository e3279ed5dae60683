/*
 * Loads featured board posts and their like lists for the home board view, using data stored in
 * LocalDataSource together with the board API. Each request passes
 * NetworkRequest.performCacheRequest five things: the stored list, the API call, a handler that
 * shows non-empty lists, a saver that stores and shows a list only when it differs from what is
 * stored, and an error handler. The constructor creates the API client and registers this
 * presenter with the view. Every callback first checks view.isActive, so nothing reaches a
 * detached view.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.model.v2.board.BoardPostResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class HomeBoardPresenter implements HomeBoardContract.Presenter {

    @NonNull
    private final LocalDataSource dataSource;
    @NonNull
    private final HomeBoardContract.View view;
    /**
     * Created against server v1 in the constructor and used for both the features and likes calls.
     */
    private final BoardApiServiceClient apiService;

    public HomeBoardPresenter(@NonNull HomeBoardContract.View view, @NonNull LocalDataSource dataSource) {
        this.view = Preconditions.checkNotNull(view, "HomeBoardContract.View cannot be null!");
        this.dataSource = Preconditions.checkNotNull(dataSource, "LocalDataSource cannot be null!");
        apiService = ApiServiceGenerator.createService(BoardApiServiceClient.class, CubeEnums.Server.v1);
        // Runs last, after every field is set, so the view receives a fully built presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestBoardFeatures(Map<String, String> headers) {
        // The locale is fixed to koKR for both the cache key and the request.
        CubeEnums.FendevoLocale koKr = CubeEnums.FendevoLocale.koKR;

        // Cache key includes the locale; the request passes it separately
        String dataConstant = FendevoCubeUrl2.BOARD_POST.toString() + "/feature?locale=" + koKr.name();
        String url = FendevoCubeUrl2.BOARD_POST.toString() + "/feature";
        // Stored features are read under the locale-qualified key, while the API call sends the
        // locale as its own argument.
        NetworkRequest.performCacheRequest(dataSource.getDataList(dataConstant,
                new TypeToken<ArrayList<BoardPostResult>>(){}.getType(), BoardPostResult.class),
                apiService.getBoardFeatures(headers, url, koKr.name()),
                this::handleFeatures,
                dataList -> saveFeatures(dataConstant, dataList),
                this::handleFeaturesError);
    }

    public void handleFeatures(ArrayList<BoardPostResult> dataList) throws Exception {
        // Null or empty lists are ignored, and the view keeps what it already shows.
        if (view.isActive() && dataList != null && !dataList.isEmpty())
            view.onUpdateBoardFeatures(dataList);
    }

    public void saveFeatures(String dataConstant, ArrayList<BoardPostResult> dataList) throws Exception {
        // Equal data is neither saved nor pushed, which avoids a second card rebuild and repeat
        // likes requests. Different data is saved and pushed even when it is empty.
        if (view.isActive() && !dataSource.checkEqualDataList(dataConstant, dataList)) {

            dataSource.saveData(dataConstant, dataList);
            view.onUpdateBoardFeatures(dataList);
        }
    }

    public void handleFeaturesError(Throwable throwable) throws Exception {
        // The throwable is mapped to a status code, which the view turns into a toast.
        if (view.isActive()) { view.showMessage(HttpStatusCode.getStatusCode(throwable)); }
    }

    @Override
    public void requestBoardLikes(Map<String, String> headers, int boardId) {
        // The key is per board. For boardId 42 it is BOARD_POST followed by "/42/likes".
        String dataConstant = FendevoCubeUrl.BOARD_POST.toString() + "/" + boardId + "/likes";
        NetworkRequest.performCacheRequest(dataSource.getDataList(dataConstant,
                new TypeToken<ArrayList<LikeResult>>(){}.getType(),
                LikeResult.class),
                apiService.getBoardLikes(headers, boardId),
                dataList -> handleLikes(boardId, dataList),
                dataList -> saveLikes(dataConstant, boardId, dataList),
                this::handleLikesError);
    }

    public void handleLikes(int boardId, ArrayList<LikeResult> dataList) throws Exception {
        // Empty or null like lists are ignored, and the card keeps its previous likes.
        if (view.isActive() && dataList != null && !dataList.isEmpty())
            view.onUpdateBoardLikeList(dataList, boardId);
    }

    public void saveLikes(String dataConstant, int boardId, ArrayList<LikeResult> dataList) throws Exception {
        // Same rule as saveFeatures: a like list is stored and pushed only when it differs from
        // the stored one.
        if (view.isActive() && !dataSource.checkEqualDataList(dataConstant, dataList)) {

            dataSource.saveData(dataConstant, dataList);
            view.onUpdateBoardLikeList(dataList, boardId);
        }
    }

    public void handleLikesError(Throwable throwable) throws Exception {
        // Like failures show the same status-code toast as feature failures, once per failed
        // request.
        if (view.isActive()) { view.showMessage(HttpStatusCode.getStatusCode(throwable)); }
    }
}
