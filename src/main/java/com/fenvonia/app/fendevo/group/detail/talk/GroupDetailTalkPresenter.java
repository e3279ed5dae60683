/*
 * Connects GroupDetailTalkContract.View to group and talk API clients, both created for the v1
 * server. The constructor registers the presenter with the view through setPresenter, so creating
 * it is enough to wire the two together. Each request runs through NetworkRequest with a success
 * and an error Consumer, and each view call inside them is gated on view.isActive(), so results
 * that arrive after the fragment has left are dropped. The first-page and next-page loads drive
 * separate top and bottom progress rings, and the next-page path clears the view's loading lock on
 * both success and error. A post carries the caller's tempId through to onAddGroupTalk or
 * onFailedToPostGroupTalk.
 */
package com.fenvonia.app.fendevo.group.detail.talk;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.model.talk.TalkUpdateInput;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.group.GroupApiServiceClient;
import com.fenvonia.app.fendevo.network.api.talk.TalkApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.functions.Consumer;

import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.GroupDetailTalkStartAction;

public class GroupDetailTalkPresenter implements GroupDetailTalkContract.Presenter {

    @NonNull
    private final GroupApiServiceClient groupApiClient;

    @NonNull
    private final TalkApiServiceClient talkApiClient;

    /**
     * Every callback checks isActive before touching the view, because a request can finish after
     * the fragment is detached.
     */
    @NonNull
    private GroupDetailTalkContract.View view;

    public GroupDetailTalkPresenter(@NonNull GroupDetailTalkContract.View view) {
        this.view = Preconditions.checkNotNull(view, "GroupDetailTalkContract.View cannot be null!");

        groupApiClient = ApiServiceGenerator.createService(GroupApiServiceClient.class, CubeEnums.Server.v1);
        talkApiClient = ApiServiceGenerator.createService(TalkApiServiceClient.class, CubeEnums.Server.v1);

        // Runs last, so the view receives a presenter whose API clients are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestGroupTalkList(Map<String, String> v1Header, int groupId) {
        // Only the ring is skipped when the view is inactive; the request is still sent.
        if (view.isActive()) {
            view.showUpProgress();
        }

        NetworkRequest.performAsyncRequest(groupApiClient.getGroupTalkList(v1Header, groupId), new Consumer<CubeTalkListOutput>() {
            @Override
            public void accept(CubeTalkListOutput talkListOutput) throws Exception {
                handleTalkList(talkListOutput);
            }

            private void handleTalkList(CubeTalkListOutput talkListOutput) throws Exception {
                if (view.isActive()) {
                    view.stopUpProgress();
                    // Stops both the top ring and the pull-to-refresh spinner, because this
                    // request serves both the first load and a swipe refresh.
                    view.stopSwipeRefresh();

                    view.onUpdateGroupTalkList(talkListOutput);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    // Converts the throwable to a status code for the showMessage(int) toast, then
                    // stops the same indicators as the success path.
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    view.stopUpProgress();
                    view.stopSwipeRefresh();
                }
            }
        });
    }

    @Override
    public void requestNextGroupTalkList(Map<String, String> v1Header, String nextUrl) {
        if (view.isActive()) {
            view.showDownProgress();
        }

        NetworkRequest.performAsyncRequest(groupApiClient.getNextGroupTalkList(v1Header, nextUrl), new Consumer<CubeTalkListOutput>() {
            @Override
            public void accept(CubeTalkListOutput talkListOutput) throws Exception {
                handleNextTalkList(talkListOutput);
            }

            private void handleNextTalkList(CubeTalkListOutput talkListOutput) throws Exception {
                if (view.isActive()) {
                    view.stopDownProgress();
                    view.onAddGroupTalkList(talkListOutput);

                    // Releases the lock that the fragment set before requesting, so a later idle
                    // scroll can fetch the next page.
                    view.setLockNextTalkListLoading(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    view.stopDownProgress();
                    // Also releases the lock on failure, so paging can be retried by scrolling
                    // again.
                    view.setLockNextTalkListLoading(false);
                }
            }
        });
    }

    @Override
    public void postGroupTalk(Map<String, String> v1Header, int groupId, String contents, final int tempId) {
        TalkInput input = new TalkInput();
        input.setText(contents);

        NetworkRequest.performAsyncRequest(talkApiClient.postGroupTalk(v1Header, groupId, input), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talkResult) throws Exception {
                handlePostResult(talkResult);
            }

            private void handlePostResult(TalkResult talkResult) throws Exception {
                if (view.isActive()) {
                    // Passes the server's talk with the tempId so the fragment can replace the
                    // placeholder.
                    view.onAddGroupTalk(talkResult, tempId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                    // Marks the placeholder as failed after the toast, so the user can retry or
                    // clear it.
                    view.onFailedToPostGroupTalk(tempId);
                }
            }
        });
    }

    @Override
    public void modifyGroupTalk(Map<String, String> v1Header, TalkResult talkResult) {
        TalkUpdateInput input = new TalkUpdateInput();
        // Only the text is sent in the update, keyed by the talk's id.
        input.setText(talkResult.getText());

        NetworkRequest.performAsyncRequest(talkApiClient.modifyTalk(v1Header, talkResult.getId(), input), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talkResult) throws Exception {
                handleModifyResult(talkResult);
            }

            private void handleModifyResult(TalkResult talkResult) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                }
            }
        });
    }

    @Override
    public void deleteGroupTalk(Map<String, String> v1Header, long talkId) {
        // The fragment has already removed the talk from its list, so only errors reach the view,
        // as a toast.
        NetworkRequest.asyncRequest(talkApiClient.deleteTalk(v1Header, talkId), GroupDetailTalkStartAction.instance(), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleDeleteError(throwable);
            }

            private void handleDeleteError(Throwable throwable) throws Exception {
                if (view.isActive()) {
                    view.showMessage(HttpStatusCode.getStatusCode(throwable));
                }
            }
        });
    }

    public static void doNothing() throws Exception {

    }

    @Override
    public void requestGroupTalk(Map<String, String> v1Header, long talkId) {
        NetworkRequest.performAsyncRequest(talkApiClient.getTalk(v1Header, talkId), new Consumer<TalkResult>() {
            @Override
            public void accept(TalkResult talkResult) throws Exception {
                handleTalkResult(talkResult);
            }

            private void handleTalkResult(TalkResult talkResult) throws Exception {
                if (view.isActive()) {
                    // The fresh talk replaces its matching row in the adapter.
                    view.onUpdateGroupTalk(talkResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {

            }
        });
    }
}
