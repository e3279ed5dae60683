/*
 * Sends each talk request through NetworkRequest on the TalkApiServiceClient built for the v1
 * server and turns the answer into view calls. Loads show and stop a progress pair, and a post
 * pairs the server's talk with the view's temporary row id. Failures show a message that
 * HttpStatusCode.getStatusCode builds from the throwable. The presenter keeps no list state of its
 * own; the view owns the rows and the paging lock.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.model.talk.TalkUpdateInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.talk.TalkApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.TalkListPresenterAction;

/**
 * Loads and changes a user's talks on the v1 server for the profile talk page. Every callback
 * checks view.isActive() first, because answers can arrive after the page is gone.
 */
public class TalkListPresenter implements TalkListContract.Presenter {

    @NonNull
    private final TalkListContract.View view;

    @NonNull
    private final TalkApiServiceClient apiClient;

    public TalkListPresenter(@NonNull TalkListContract.View view) {
        // A null view fails here with a NullPointerException carrying this message, before any
        // request can run.
        this.view = Preconditions.checkNotNull(view, "TalkListContract.View cannot be null!");

        apiClient = ApiServiceGenerator.createService(TalkApiServiceClient.class, CubeEnums.Server.v1);

        // Registering with the view comes last, so apiClient is already set by the time the view
        // can start calling back.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // NO-OP
    }

    /**
     * Nothing is cancelled on unsubscribe; answers that arrive later are dropped by the isActive
     * checks.
     */
    @Override
    public void unsubscribe() {
        // NO-OP
    }

    @Override
    public void requestTalkList(Map<String, String> v1Header, int userId) {
        // The spinner is only touched while the view is active, but the request itself always goes
        // out.
        if (view.isActive()) {
            view.showUpProgress();
        }

        NetworkRequest.performAsyncRequest(apiClient.getTalkList(v1Header, userId), new Consumer<CubeTalkListOutput>() {
            @Override
            public void accept(CubeTalkListOutput talks) throws Exception {
                if (view.isActive()) {
                    view.stopUpProgress();
                    // Swipe refresh is stopped on both paths, so a pull-to-refresh that ends here
                    // never leaves its spinner running.
                    view.stopSwipeRefresh();
                    view.onUpdateTalkList(talks);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    // The message is shown first and the list is left as it was.
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    view.stopUpProgress();
                    view.stopSwipeRefresh();
                }
            }
        });
    }

    /**
     * The view locks paging before it calls this; the lock is released here whichever way the
     * request ends.
     */
    @Override
    public void requestNextTalkList(Map<String, String> v1Header, String nextUrl) {
        if (view.isActive()) {
            view.showDownProgress();
        }

        NetworkRequest.performAsyncRequest(apiClient.getNextTalkList(v1Header, nextUrl), new Consumer<CubeTalkListOutput>() {
            @Override
            public void accept(CubeTalkListOutput talks) throws Exception {
                if (view.isActive()) {
                    view.stopDownProgress();
                    // Unlike the first page, the answer is appended through onAddTalkList and the
                    // swipe refresh is left alone.
                    view.onAddTalkList(talks);
                    view.setLockNextTalkListLoading(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    view.stopDownProgress();
                    view.setLockNextTalkListLoading(false);
                }
            }
        });
    }

    /**
     * Failures are ignored: the row keeps what it shows.
     */
    @Override
    public void requestTalk(Map<String, String> v1Header, long talkId) {
        NetworkRequest.performAsyncRequest(apiClient.getTalk(v1Header, talkId), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talk) throws Exception {
                if (view.isActive()) {
                    view.onUpdateTalk(talk);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void postBapullerTalk(Map<String, String> v1Header, int userId, String text, final int tempId) {
        // Only the text goes into the request body; the talk's recipient is the userId in the
        // call.
        TalkInput input = new TalkInput();
        input.setText(text);

        // Both callbacks close over tempId, which is why it is final, and they hand it back
        // unchanged so the view can find its temporary row.
        NetworkRequest.performAsyncRequest(apiClient.postTalk(v1Header, userId, input), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talk) throws Exception {
                if (view.isActive()) {
                    view.onAddTalk(talk, tempId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    // The message is shown first, then the view gets back the same tempId it
                    // passed in.
                    view.onFailedToPostTalk(tempId);
                }
            }
        });
    }

    /**
     * The view removed the row before calling; success needs nothing more.
     */
    @Override
    public void deleteTalk(Map<String, String> v1Header, long talkId) {
        // Success goes to the shared TalkListPresenterAction instance, not to the view, so only a
        // failure reaches the page, as a message.
        NetworkRequest.asyncRequest(apiClient.deleteTalk(v1Header, talkId), TalkListPresenterAction.getInstance(),
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                        }
                    }
                });
    }

    /**
     * Only the text is sent; the view already shows the change.
     */
    @Override
    public void modifyTalk(Map<String, String> v1Header, TalkResult talk) {
        TalkUpdateInput input = new TalkUpdateInput();
        input.setText(talk.getText());

        // The id travels in the request path, taken from the same TalkResult, and the success
        // callback ignores the server's copy.
        NetworkRequest.performAsyncRequest(apiClient.modifyTalk(v1Header, talk.getId(), input), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talkResult) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                }
            }
        });
    }

    public static void onComplete() {
    }
}
