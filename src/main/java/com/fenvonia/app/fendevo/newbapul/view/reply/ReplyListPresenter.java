/*
 * Carries out the reply list screen's requests: first and next pages, a single reply, reply
 * deletion, posting and deleting reactions, and a reply stat. Each call hands an API client
 * observable to NetworkRequest with callbacks that report to the view. Every callback checks
 * isActive first, so results for a detached view are dropped. The first page and the reply stat
 * also use LocalDataSource, keyed by a url string: stored data goes to one callback, and the
 * network result is saved and shown only when it differs from what is stored. The constructor
 * registers the presenter with its view, so the view holds it as soon as construction returns.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyReactionInput;
import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.bapuller.BapullerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.reply.ReplyApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

/**
 * v2 api
 */
public
class ReplyListPresenter implements ReplyListContract.Presenter {

    @NonNull
    private final ReplyListContract.View replyListView;

    @NonNull
    private final LocalDataSource localDataSource;

    /**
     * v2 api
     */
    private final ReplyApiServiceClient replyApiService;
    /**
     * v1 api
     */
    private final BapullerApiServiceClient bapullerApiService;

    public ReplyListPresenter(@NonNull ReplyListContract.View replyListView, LocalDataSource localDataSource) {
        // Both arguments are checked with Preconditions.checkNotNull, which throws
        // NullPointerException with the given message on null.
        this.replyListView = Preconditions.checkNotNull(replyListView, "replyListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        // Two clients against different servers: reply calls go to the v2 client, and only the
        // reply stat uses the v1 client.
        replyApiService = ApiServiceGenerator.createService(ReplyApiServiceClient.class, CubeEnums.Server.v2);
        bapullerApiService = ApiServiceGenerator.createService(BapullerApiServiceClient.class, CubeEnums.Server.v1);

        // The fragment's lazyLoad relies on this call, since it discards the constructed object
        // and then uses mPresenter.
        this.replyListView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    /**
     * 우선 local 에서 가져오고 네트워크로 최신 데이터 가져오도록 하기
     */
    @Override
    public void requestReplyList(Map<String, String> headers, Map<String, Object> queries) {
        // The request is made even when the view is inactive; only the progress indicator depends
        // on isActive.
        if (replyListView.isActive()) {
            replyListView.showUpProgress();
        }

        // The REPLY base url combined with the query map is used only as the LocalDataSource key,
        // so different queries are cached separately; the network call receives headers and
        // queries directly.
        final String url = ShareResolver.createCustomURL(FendevoCubeUrl2.REPLY.toString(), queries);

        NetworkRequest.performCacheRequest(
                localDataSource.getData(url, ReplyListResult.class),
                replyApiService.getReplies(headers, queries),
                this::showReplyList,
                output -> saveAndShowReplyList(url, output),
                this::onReplyListError
        );

    }

    public void showReplyList(ReplyListResult output) throws Exception {
        // A null result is skipped, leaving the view unchanged.
        if (replyListView.isActive() && output != null) {
            replyListView.stopUpProgress();
            replyListView.stopSwipeRefresh();

            replyListView.onUpdateReplyList(output);
        }
    }

    public void saveAndShowReplyList(String url, ReplyListResult output) throws Exception {
        if (replyListView.isActive()) {
            // When the network result equals the stored copy, nothing is saved and the view is not
            // called here; the view keeps what showReplyList gave it.
            if (!localDataSource.checkEqualData(url, output)) {
                localDataSource.saveData(url, output);

                replyListView.stopUpProgress();
                replyListView.stopSwipeRefresh();

                replyListView.onUpdateReplyList(output);
            }
        }
    }

    public void onReplyListError(Throwable e) throws Exception {
        if (replyListView.isActive()) {
            // Indicators are stopped after the message so a failed load does not leave the
            // spinners running.
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));

            replyListView.stopUpProgress();
            replyListView.stopSwipeRefresh();
        }
    }


    @Override
    public void requestNextReplyList(Map<String, String> headers, String nextUrl) {
        if (replyListView.isActive()) {
            replyListView.showDownProgress();
        }

        // Next pages bypass LocalDataSource and are neither read from nor written to the cache.
        NetworkRequest.performAsyncRequest(
                replyApiService.getNextReplies(headers, nextUrl),
                this::appendReplyList,
                this::onNextReplyListError
        );

    }

    public void appendReplyList(ReplyListResult output) throws Exception {
        if (replyListView.isActive()) {
            replyListView.stopDownProgress();

            replyListView.onAddReplyList(output);
            // Releasing the lock after appending lets the next scroll near the end fetch the
            // following page.
            replyListView.setLockNextReplyListLoading(false);
        }
    }

    public void onNextReplyListError(Throwable e) throws Exception {
        if (replyListView.isActive()) {
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));
            replyListView.stopDownProgress();

            // Released on failure as well, so paging can be retried by scrolling again.
            replyListView.setLockNextReplyListLoading(false);
        }
    }

    @Override
    public void requestReply(Map<String, String> headers, int replyID) {

        // A single reply result goes to onUpdateReply and is not cached.
        NetworkRequest.performAsyncRequest(
                replyApiService.getReply(headers, replyID),
                this::showReply,
                this::onReplyError
        );
    }

    public void showReply(ReplyResult output) throws Exception {
        if (replyListView.isActive()) {
            replyListView.onUpdateReply(output);
        }
    }

    public void onReplyError(Throwable e) throws Exception {
        if (replyListView.isActive()) {
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }

    @Override
    public void deleteReply(Map<String, String> headers, int replyID) {
        // For replyID 42 the url is the REPLY base followed by "/42".
        String url = FendevoCubeUrl.REPLY.toString()  + "/" + replyID;

        // The success callback takes no result; only the id captured here is passed to the view.
        NetworkRequest.asyncRequest(
                replyApiService.deleteReply(headers, url),
                () -> onReplyDeleted(replyID),
                this::onDeleteReplyError
        );
    }

    public void onReplyDeleted(int replyID) throws Exception {
        if (replyListView.isActive()) {
            replyListView.onDeleteReply(replyID);
        }
    }

    public void onDeleteReplyError(Throwable e) throws Exception {
        if (replyListView.isActive()) {
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }

    @Override
    public void postReplyReaction(Map<String, String> headers, int replyID, @NonNull ReplyReactionInput replyReactionInput) {
        // For replyID 42 the url is the REPLY base followed by "/42/reactions".
        String url = FendevoCubeUrl.REPLY.toString()  + "/" + replyID + "/reactions";

        NetworkRequest.performAsyncRequest(
                replyApiService.postReaction(headers, url, replyReactionInput),
                output -> onReplyReactionPosted(replyID, output),
                e -> onPostReactionError(replyID, e)
        );
    }

    public void onReplyReactionPosted(int replyID, ReplyReactionResult output) throws Exception {
        if (replyListView.isActive()) {
            replyListView.onAddReplyReaction(replyID);
        }
    }

    public void onPostReactionError(int replyID, Throwable e) throws Exception {
        if (replyListView.isActive()) {
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));

            // After a failed post the view is told to remove the reaction, reversing the state it
            // showed.
            replyListView.onDeleteReplyReaction(replyID);
        }
    }

    @Override
    public void deleteReplyReaction(Map<String, String> headers, int replyID) {
        String url = FendevoCubeUrl.REPLY.toString() + "/" + replyID + "/reactions";

        NetworkRequest.asyncRequest(
                replyApiService.deleteReaction(headers, url),
                () -> onReplyReactionDeleted(replyID),
                e -> onDeleteReactionError(replyID, e)
        );
    }

    public void onReplyReactionDeleted(int replyID) throws Exception {
        if (replyListView.isActive()) {
            // A successful delete is reported through onDeleteReplyReaction; a failed one in
            // onDeleteReactionError calls onAddReplyReaction instead.
            replyListView.onDeleteReplyReaction(replyID);
        }
    }

    public void onDeleteReactionError(int replyID, Throwable e) throws Exception {
        if (replyListView.isActive()) {
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));

            // 에러시 리액션 상태를 되돌림.
            replyListView.onAddReplyReaction(replyID);
        }
    }

    @Override
    public void requestBapullerReplyStat(Map<String, String> headers, int bapullerID) {
        // The url, BAPULLER base plus "/", the id and "/ReplyStat" with no queries, serves only as
        // the cache key; the network call takes bapullerID directly.
        final String url = ShareResolver.createCustomURL(FendevoCubeUrl.BAPULLER.toString()  + "/" + bapullerID + "/" + "ReplyStat", null);

        NetworkRequest.performCacheRequest(
                localDataSource.getData(url, BapullerReplyResult.class),
                bapullerApiService.getBapullerReplyStat(headers, bapullerID),
                this::showBapullerReplyStat,
                output -> saveAndShowBapullerReplyStat(url, output),
                this::onBapullerReplyStatError
        );
    }

    public void showBapullerReplyStat(BapullerReplyResult output) throws Exception {
        // A null stat is skipped.
        if (replyListView.isActive() && output != null) {
            replyListView.onUpdateBapullerReplyStat(output);
        }
    }

    public void saveAndShowBapullerReplyStat(String url, BapullerReplyResult output) throws Exception {
        if (replyListView.isActive()) {
            // The same compare-before-save rule as the reply list: an unchanged stat is not saved
            // or shown again.
            if (!localDataSource.checkEqualData(url, output)) {
                localDataSource.saveData(url, output);
                replyListView.onUpdateBapullerReplyStat(output);
            }
        }
    }

    public void onBapullerReplyStatError(Throwable e) throws Exception {
        if (replyListView.isActive()) {
            // Only a message is shown, because the stat has no progress indicator.
            replyListView.showMessage(HttpStatusCode.getStatusCode(e));
        }
    }


    @Override
    public void unsubscribe() {

    }
}
