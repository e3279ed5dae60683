/*
 * Presenter for a board screen that loads best posts, paged post lists, single posts and like
 * lists, and creates, edits and deletes posts and likes. Each request method builds an RxJava
 * stream from BoardApiServiceClient, and for the two list loads also one from LocalDataSource,
 * then hands the streams to a NetworkRequest helper with method references as callbacks. Every
 * callback first checks view.isActive(), so results that arrive after the screen is gone are
 * dropped. The view must be passed in at construction, since the constructor registers this
 * presenter with it.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import net.fendevo.library.network.NetworkRequest;

public class BoardListPresenter implements BoardListContract.Presenter {

    @NonNull
    private final BoardListContract.View view;
    @NonNull
    private final LocalDataSource localDataSource;
    /**
     * Built once in the constructor against CubeEnums.Server.v1 and shared by every request
     * method.
     */
    private final BoardApiServiceClient apiClient;

    public BoardListPresenter(@NonNull BoardListContract.View boardListView, LocalDataSource localDataSource) {
        view = Preconditions.checkNotNull(boardListView, "boardListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        apiClient = ApiServiceGenerator.createService(BoardApiServiceClient.class, CubeEnums.Server.v1);

        // Runs last, after all fields are assigned, so any call the view makes back into the
        // presenter finds them non-null.
        view.setPresenter(this);
    }

    @Override
    public void requestBestBoardList(Map<String, String> header, Map<String, Object> input) {
        // One key serves both the read below and the later save in cacheBestBoardList, so the
        // stored list and its refresh share one entry in LocalDataSource.
        String localDataSourceTag = ShareResolver.createCustomURL(FendevoCubeUrl.BOARD_BEST_POST.toString(), input);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<BoardPostResult>,
        // which erasure would otherwise lose, so Gson can rebuild the list elements.
        Observable<ArrayList<BoardPostResult>> getDataObservable = localDataSource.getDataList(localDataSourceTag,
                new TypeToken<ArrayList<BoardPostResult>>() {
                }.getType(),
                BoardPostResult.class);
        Flowable<ArrayList<BoardPostResult>> requestObservable = apiClient
                .getBestBoards(header, input);

        // The first callback only shows data. The second also compares the data with the copy
        // stored under the tag and saves it when it differs. Failures go to
        // showBestBoardListError.
        NetworkRequest.performCacheRequest(
                getDataObservable,              // Get boards
                requestObservable,     // Request check if updates
                this::handleBestBoardList,
                dataList -> cacheBestBoardList(localDataSourceTag, dataList),
                this::showBestBoardListError
        );
    }


    /**
     * Returns without touching the view on null, for example when nothing is stored yet under the
     * tag.
     */
    public void handleBestBoardList(ArrayList dataList) throws Exception {
        if (!view.isActive()) return;
        if (dataList == null) return;
        view.onUpdateBestBoardList(dataList);
    }

    /**
     * When stored and fresh lists match, it skips both the save and the view update, so the same
     * list is not drawn twice.
     */
    public void cacheBestBoardList(String localDataSourceTag, ArrayList dataList) throws Exception {
        if (!view.isActive()) return;
        // 데이터 비교해서 일치하지 않을때만 업뎃한다.
        if (localDataSource.checkEqualData(localDataSourceTag, dataList)) return;
        localDataSource.saveData(localDataSourceTag, dataList);
        view.onUpdateBestBoardList(dataList);
    }

    /**
     * HttpStatusCode.getStatusCode turns the Throwable into the value shown to the user.
     */
    public void showBestBoardListError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    @Override
    public void requestBoardList(Map<String, String> header, Map<String, Object> input) {

        // The top progress indicator started here is stopped by handleBoardList, cacheBoardList or
        // showBoardListError.
        if (view.isActive()) view.showUpProgress();

        // This tag is built from the plain post URL, so it never shares a cache entry with the
        // best-post list.
        String localDataSourceTag = ShareResolver.createCustomURL(FendevoCubeUrl.BOARD_POST.toString(), input);

        Observable<CubeBoardListOutput> getDataObservable = localDataSource.getData(localDataSourceTag,
                CubeBoardListOutput.class);
        Flowable<CubeBoardListOutput> requestObservable = apiClient.getBoards(header, input);


        NetworkRequest.performCacheRequest(
                getDataObservable,
                requestObservable,
                this::handleBoardList,
                postResult -> cacheBoardList(localDataSourceTag, postResult),
                this::showBoardListError);
    }

    /**
     * Stops both the top progress and the swipe-refresh indicator, because a reload can start from
     * either.
     */
    public void handleBoardList(CubeBoardListOutput postResult) throws Exception {
        if (!view.isActive()) return;
        if (postResult == null) return;
        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.onUpdateBoardList(postResult);

    }

    /**
     * Same compare-then-save rule as cacheBestBoardList, using the CubeBoardListOutput object
     * instead of a list.
     */
    public void cacheBoardList(String localDataSourceTag, CubeBoardListOutput postResult) throws Exception {
        if (!view.isActive()) return;
        // 데이터 비교해서 일치하지 않을때만 업뎃한다.
        if (localDataSource.checkEqualData(localDataSourceTag, postResult)) return;
        localDataSource.saveData(localDataSourceTag, postResult);
        view.stopUpProgress();
        view.stopSwipeRefresh();
        view.onUpdateBoardList(postResult);

    }

    /**
     * Clears both indicators on failure as well, so a failed load does not leave a spinner
     * running.
     */
    public void showBoardListError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(t));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextBoardList(Map<String, String> header, String nextUrl) {
        // Paging bypasses LocalDataSource: nextUrl goes straight to getNextBoards, and later pages
        // are never cached.
        if (view.isActive()) view.showDownProgress();

        Flowable<CubeBoardListOutput> observable = apiClient.getNextBoards(header, nextUrl);

        NetworkRequest.performAsyncRequest(
                observable,
                this::appendNextBoardList,
                this::showNextBoardListError
        );
    }

    /**
     * Appends through onAddBoardList instead of replacing the list, then unlocks paging so the
     * view may ask for the next page.
     */
    public void appendNextBoardList(CubeBoardListOutput dataList) throws Exception {
        if (!view.isActive()) return;
        view.stopDownProgress();
        view.onAddBoardList(dataList);
        view.setLockNextBoardListLoading(false);
    }

    /**
     * Also unlocks paging, so that after a failure scrolling can request the same page again.
     */
    public void showNextBoardListError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(t));
            view.stopDownProgress();
            view.setLockNextBoardListLoading(false);
        }
    }

    @Override
    public void createBoard(Map<String, String> header, CubeBoardInput input) {
        // The created post returned by the server is passed to view.onAddBoard. Nothing is written
        // to the local cache.
        NetworkRequest.performAsyncRequest(
                apiClient.createBoard(header, input),
                this::addBoard,
                this::showCreateBoardError);
    }

    public void addBoard(BoardPostResult dataList) throws Exception {
        if (!view.isActive()) return;
        view.onAddBoard(dataList);
    }

    public void showCreateBoardError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    @Override
    public void requestBoard(Map<String, String> header, int board_ID) {
        // Both a plain fetch and modifyBoard end in view.onUpdateBoard with the post the server
        // returns.
        Flowable<BoardPostResult> observable = apiClient.getBoard(header, board_ID);

        NetworkRequest.performAsyncRequest(observable,
                this::loadBoard,
                this::showLoadBoardError
        );
    }

    public void loadBoard(BoardPostResult dataList) throws Exception {
        if (!view.isActive()) return;
        view.onUpdateBoard(dataList);
    }

    public void showLoadBoardError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    @Override
    public void modifyBoard(Map<String, String> header, int board_ID, @NonNull CubeBoardInput input) {
        NetworkRequest.performAsyncRequest(
                apiClient.putBoard(header, board_ID, input),
                this::updateBoard,
                this::showUpdateBoardError);
    }

    public void updateBoard(BoardPostResult dataList) throws Exception {
        if (!view.isActive()) return;
        view.onUpdateBoard(dataList);
    }

    public void showUpdateBoardError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    @Override
    public void deleteBoard(Map<String, String> header, int board_ID) {
        Completable observable = apiClient.deleteBoard(header, board_ID);

        // The delete call returns a Completable with no body, so the lambda captures board_ID to
        // tell the view which post to remove.
        NetworkRequest.asyncRequest(observable,
                () -> removeBoard(board_ID),
                this::showDeleteBoardError
        );
    }

    public void removeBoard(int dataList) throws Exception {
        if (!view.isActive()) return;
        view.onDeleteBoard(dataList);
    }

    public void showDeleteBoardError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    @Override
    public void postBoardLike(Map<String, String> header, int board_ID) {
        Flowable<LikeResult> observable = apiClient.postBoardLike(header, board_ID);

        // The LikeResult body is not used: likeBoard passes only board_ID to the view. Errors go
        // to a static no-op, so a failed like shows no message.
        NetworkRequest.performAsyncRequest(
                observable,
                likeResult -> likeBoard(board_ID, likeResult),
                BoardListPresenter::ignorePostLikeError
        );
    }

    public void likeBoard(int board_ID, LikeResult dataList) throws Exception {
        if (!view.isActive()) return;
        view.onAddBoardLike(board_ID);
    }

    public static void ignorePostLikeError(Throwable t) throws Exception {
        return;
    }

    @Override
    public void deleteBoardLike(Map<String, String> header, int board_ID) {
        Completable observable = apiClient.deleteBoardLike(header, board_ID);

        // Same pattern as postBoardLike: success reports only the captured id, and failures are
        // silently dropped.
        NetworkRequest.asyncRequest(observable,
                () -> unlikeBoard(board_ID),
                BoardListPresenter::ignoreDeleteLikeError
        );
    }

    public void unlikeBoard(int dataList) throws Exception {
        if (!view.isActive()) return;
        view.onDeleteBoardLike(dataList);
    }

    public static void ignoreDeleteLikeError(Throwable t) throws Exception {
        return;
    }


    @Override
    public void getBoardLikes(Map<String, String> header, int board_ID) {
        // The raw ArrayList element type carries through to loadBoardLikes, which hands it to the
        // view unchecked.
        Flowable<? extends ArrayList> observable = apiClient.getBoardLikes(header, board_ID);

        NetworkRequest.performAsyncRequest(observable,
                this::loadBoardLikes,
                this::showBoardLikesError
        );
    }

    public void loadBoardLikes(ArrayList dataList) throws Exception {
        if (!view.isActive()) return;
        view.onUpdateBoardLikes(dataList);
    }

    public void showBoardLikesError(Throwable t) throws Exception {
        if (!view.isActive()) return;
        if (view.isActive()) view.showMessage(HttpStatusCode.getStatusCode(t));
    }

    /**
     * Both lifecycle hooks do nothing. All work starts from the request methods themselves.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
