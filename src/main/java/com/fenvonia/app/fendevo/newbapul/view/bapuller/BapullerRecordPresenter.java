/*
 * Implements the record contract by sending each statistics request asynchronously through
 * NetworkRequest, using a client built for the v1 server. Every request has a success consumer and
 * a failure consumer. Both check view.isActive before touching the view, then deliver either the
 * result or a status derived from the throwable, and stop the swipe refresh. The three requests
 * are independent, so firing all of them leads to three stopSwipeRefresh calls, one per
 * completion. Nothing here keeps or cancels requests, so the isActive checks alone keep late
 * responses away from an inactive view.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.bapuller.BapullerApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class BapullerRecordPresenter implements BapullerRecordContract.Presenter {

    @NonNull
    private final BapullerRecordContract.View view;

    @NonNull
    private final BapullerApiServiceClient apiClient;

    public BapullerRecordPresenter(@NonNull BapullerRecordContract.View view) {
        // checkNotNull throws a NullPointerException with this message for a null view, so the
        // field is never null.
        this.view = Preconditions.checkNotNull(view, "BapullerRecordContract.View cannot be null!");

        // One client is created per presenter and shared by all three requests.
        apiClient = ApiServiceGenerator.createService(BapullerApiServiceClient.class, CubeEnums.Server.v1);

        // The presenter registers itself last, after both final fields are assigned, so the view
        // can call back into it at once.
        this.view.setPresenter(this);
    }

    /**
     * Nothing is set up here, so requests work without subscribe being called first.
     */
    @Override
    public void subscribe() {
        // NO-OP
    }

    @Override
    public void unsubscribe() {
        // NO-OP
    }

    @Override
    public void requestBapullerQuestionStat(Map<String, String> v1Header, int bapullerId) {
        NetworkRequest.performAsyncRequest(apiClient.getBapullerQuestionStat(v1Header, bapullerId),
                new Consumer<BapullerQuestionResult>() {
                    @Override
                    public void accept(BapullerQuestionResult questionResult) throws Exception {
                        // If the view is inactive, the result is dropped and the refresh indicator
                        // is left alone; there is no retry.
                        if (view.isActive()) {
                            view.onUpdateBapullerQuestionStat(questionResult);
                            view.stopSwipeRefresh();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // The failure path maps the throwable through
                            // HttpStatusCode.getStatusCode and passes that value to showMessage.
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.stopSwipeRefresh();
                        }
                    }
                });
    }

    @Override
    public void requestBapullerReplyStat(Map<String, String> v1Header, int bapullerId) {
        NetworkRequest.performAsyncRequest(apiClient.getBapullerReplyStat(v1Header, bapullerId),
                new Consumer<BapullerReplyResult>() {
                    @Override
                    public void accept(BapullerReplyResult replyResult) throws Exception {
                        // Same pattern as the question request: update, then stop refreshing, only
                        // while the view is active.
                        if (view.isActive()) {
                            view.onUpdateBapullerReplyStat(replyResult);
                            view.stopSwipeRefresh();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.stopSwipeRefresh();
                        }
                    }
                });
    }

    @Override
    public void requestBapullerGroupStat(Map<String, String> v1Header, int bapullerId) {
        NetworkRequest.performAsyncRequest(apiClient.getBapullerGroupStat(v1Header, bapullerId),
                new Consumer<BapullerGroupResult>() {
                    @Override
                    public void accept(BapullerGroupResult groupResult) throws Exception {
                        // Same pattern again; because each callback stops the refresh on its own,
                        // the indicator may stop before the other two requests complete.
                        if (view.isActive()) {
                            view.onUpdateBapullerGroupStat(groupResult);
                            view.stopSwipeRefresh();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.showMessage(HttpStatusCode.getStatusCode(throwable));
                            view.stopSwipeRefresh();
                        }
                    }
                });
    }
}
