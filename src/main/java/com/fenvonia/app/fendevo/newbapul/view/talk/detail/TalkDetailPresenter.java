/*
 * Presents a single talk and its comments by turning view requests into talk API calls and sending
 * results or error messages back to the view. Each request method builds a call on the talk API
 * client and passes it to NetworkRequest with success and error handlers, and every handler checks
 * view.isActive() before touching the view. requestTalk alone uses the local data source as a
 * cache, keyed by the talk URL, and saves the fetched talk only when it differs from the stored
 * copy. The constructor registers this presenter with the view, so building the presenter is
 * enough to wire the two together.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.detail;

import android.support.annotation.NonNull;
import android.widget.ImageButton;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.model.board.BoardCommentInput;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.talk.TalkUpdateInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.talk.TalkApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class TalkDetailPresenter implements TalkDetailContract.Presenter {

    /**
     * Created once per presenter against the v1 server and shared by every request method below.
     */
    private final TalkApiServiceClient apiService;

    @NonNull private final TalkDetailContract.View view;
    @NonNull private final LocalDataSource dataSource;

    /**
     * checkNotNull throws NullPointerException with the given message for a null argument, so a
     * presenter is never built without a view and a data source.
     */
    public TalkDetailPresenter(@NonNull TalkDetailContract.View talkView, @NonNull LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(talkView, "talkView cannot be null!");
        this.dataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        this.apiService = ApiServiceGenerator.createService(TalkApiServiceClient.class, CubeEnums.Server.v1);

        // Runs last so the view receives a presenter whose fields are all assigned.
        this.view.setPresenter(this);
    }

    /**
     * Both lifecycle hooks are empty, so subscribing or unsubscribing neither starts nor cancels
     * any request.
     */
    @Override public void subscribe() {

    }

    @Override public void unsubscribe() {

    }

    @Override
    public void requestPopupPage(ImageButton anchorView) {
        // The popup is opened only while the view is active; otherwise the call is dropped
        // silently.
        if(this.view.isActive()) this.view.openPopupPage(anchorView);
    }

    @Override
    public void requestTalk(Map<String, String> header, long talkId) {
        // The progress indicator is shown only for an active view, and each of the three handlers
        // below may stop it.
        if(this.view.isActive()) this.view.showUpProgress();

        // Cache key shared by getData, checkEqualData and saveData; for example, talkId 42 gives
        // the TALK URL string followed by "/42".
        final String talkUrl = FendevoCubeUrl.TALK.toString() + "/" + talkId;
        // The first handler receives the talk from the cache lookup, the second the one from the
        // network call, and the third any error.
        NetworkRequest.performCacheRequest(dataSource.getData(talkUrl, TalkResult.class), apiService.getTalk(header, talkId),
            new Consumer<TalkResult>() {
                @Override
                public void accept(TalkResult talkResult) throws Exception {
                    onTalkLoaded(talkResult);
                }

                public void onTalkLoaded(TalkResult talkResult) throws Exception {
                    // A null result does nothing here, so the progress indicator stays up until
                    // the network handler or the error handler stops it.
                    if(view.isActive() && talkResult != null) {
                        view.stopUpProgress();
                        view.stopSwipeRefresh();

                        view.onUpdateTalk(talkResult);
                    }
                }
            },
            new Consumer<TalkResult>() {
                @Override
                public void accept(TalkResult talkResult) throws Exception {
                    onTalkFetched(talkResult);
                }

                public void onTalkFetched(TalkResult talkResult) throws Exception {
                    if(view.isActive()) {
                        // An unchanged talk is neither saved nor pushed to the view again, and the
                        // indicators are not stopped here; they were stopped earlier only if the
                        // cached handler got a non-null talk.
                        if (!dataSource.checkEqualData(talkUrl, talkResult)) {
                            dataSource.saveData(talkUrl, talkResult);

                            view.stopUpProgress();
                            view.stopSwipeRefresh();

                            view.onUpdateTalk(talkResult);
                        }
                    }
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onTalkFailed(throwable);
                }

                public void onTalkFailed(Throwable throwable) throws Exception {
                    if(view.isActive()) {
                        // The error is turned into a status-code message before both indicators
                        // are stopped.
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));

                        view.stopUpProgress();
                        view.stopSwipeRefresh();
                    }
                }
            });
    }

    @Override
    public void requestTalkCommentList(Map<String, String> header, long talkId) {
        // The first comment page replaces the list through onUpdateTalkCommentList, while
        // requestTalkNextCommentList appends through onAddTalkCommentList.
        NetworkRequest.performAsyncRequest(apiService.getTalkComments(header, talkId),
            new Consumer<CommentListOutput>() {
                @Override
                public void accept(CommentListOutput commentListOutput) throws Exception {
                    onCommentListLoaded(commentListOutput);
                }

                public void onCommentListLoaded(CommentListOutput commentListOutput) throws Exception {
                    if(view.isActive()) {
                        view.onUpdateTalkCommentList(commentListOutput);
                    }
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onCommentListFailed(throwable);
                }

                public void onCommentListFailed(Throwable throwable) throws Exception {
                    if(view.isActive()) {
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    }
                }
            });
    }

    @Override
    public void requestTalkNextCommentList(Map<String, String> header, String nextCommentsUrl) {
        // The next-page URL is passed unchanged to the API client.
        NetworkRequest.performAsyncRequest(apiService.getNextTalkComments(header, nextCommentsUrl),
            new Consumer<CommentListOutput>() {
                @Override
                public void accept(CommentListOutput commentListOutput) throws Exception {
                    onNextCommentListLoaded(commentListOutput);
                }

                public void onNextCommentListLoaded(CommentListOutput commentListOutput) throws Exception {
                    if(view.isActive()) {
                        view.onAddTalkCommentList(commentListOutput);
                    }
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onNextCommentListFailed(throwable);
                }

                public void onNextCommentListFailed(Throwable throwable) throws Exception {
                    if(view.isActive()) {
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    }
                }
            });
    }

    /**
     * No network work is done here; the view is only asked to attempt the post, and the actual
     * request is postTalkComment.
     */
    @Override public void requestPostTalkComment(String text) {
        if(view.isActive()) {
            view.tryPostTalkComment(text);
        }
    }

    @Override
    public void modifyTalk(Map<String, String> header, final TalkResult talkResult) {
        // Only the text goes into the update body; the talk id from the same result picks which
        // talk is changed.
        TalkUpdateInput updateInput = new TalkUpdateInput();
        updateInput.setText(talkResult.getText());

        NetworkRequest.performAsyncRequest(apiService.modifyTalk(header, talkResult.getId(), updateInput),
            new Consumer<TalkResult>() {
                @Override
                public void accept(TalkResult talkResult) throws Exception {
                    onTalkModified(talkResult);
                }

                // The server's returned talk is ignored, so the view keeps whatever it already
                // shows.
                public void onTalkModified(TalkResult talkResult) throws Exception {

                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onTalkModifyFailed(throwable);
                }

                public void onTalkModifyFailed(Throwable throwable) throws Exception {
                    if(view.isActive()) {
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    }
                }
            });
    }

    @Override
    public void deleteTalk(Map<String, String> header, long talkId) {
        // asyncRequest takes an Action for completion, since the delete yields no body; the empty
        // run leaves the view as it is.
        NetworkRequest.asyncRequest(apiService.deleteTalk(header, talkId), new Action() {
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onTalkDeleteFailed(throwable);
            }

            public void onTalkDeleteFailed(Throwable throwable) throws Exception {
                if(view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                }
            }
        });
    }

    @Override
    public void postTalkComment(Map<String, String> header, long talkId, String text, final int tpostition) {
        BoardCommentInput input = new BoardCommentInput();
        // New comments always carry DocType None, while modifyTalkComment keeps the comment's
        // existing doc type.
        input.setDocType(CubeEnums.DocType.None);
        input.setText(text);

        NetworkRequest.performAsyncRequest(apiService.postTalkComment(header, talkId, input),
            new Consumer<CommentResult>() {
                @Override
                public void accept(CommentResult commentResult) throws Exception {
                    onTalkCommentPosted(commentResult);
                }

                public void onTalkCommentPosted(CommentResult commentResult) throws Exception {
                    if(view.isActive()) {
                        view.onAddTalkComment(commentResult, tpostition);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onTalkCommentPostFailed(throwable);
                }

                public void onTalkCommentPostFailed(Throwable throwable) throws Exception {
                    if(view.isActive()) {
                        view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        view.onFailedToPostTalkComment(tpostition);
                    }
                }
            });
    }

    @Override
    public void deleteTalkComment(Map<String, String> header, long commentId) {
        NetworkRequest.asyncRequest(apiService.deleteTalkComment(header, commentId), new Action() {
            @Override
            public void run() throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onTalkCommentDeleteFailed(throwable);
            }

            public void onTalkCommentDeleteFailed(Throwable throwable) throws Exception {
                if(view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                }
            }
        });
    }

    @Override
    public void modifyTalkComment(Map<String, String> header, final CommentResult commentResult) {
        // The body repeats the comment's own doc type and text, and the comment id picks which
        // comment is changed.
        BoardCommentInput updateInput = new BoardCommentInput();
        updateInput.setDocType(commentResult.getDocType());
        updateInput.setText(commentResult.getText());

        NetworkRequest.asyncRequest(apiService.modifyTalkComment(header, commentResult.getId(), updateInput),
            new Action() {
                @Override
                public void run() throws Exception {

                }
            },
            this::handleError);
    }

    /**
     * Shows the status-code message for a failed request, but only while the view is active.
     */
    public void handleError(Throwable throwable) throws Exception {
        if(view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * The empty success handlers of the talk, comment and other deletes (unnamed
     * TalkDetailPresenter*Action): the view already shows the change.
     */
    public static void emptyHandler() {
    }

    public static void emptyTalkHandler() {
    }

    public static void emptyCommentHandler() {
    }
}
