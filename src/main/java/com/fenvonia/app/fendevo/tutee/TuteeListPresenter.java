/*
 * Runs the tutee list screen's network calls and hands each outcome back to its view. Every
 * request method builds a call on the v2 tutee client and passes it to NetworkRequest, together
 * with success and error callbacks created with this presenter; the on... methods take the
 * matching result or Throwable and push it into the view. Each handler checks view.isActive()
 * first, so a response that lands after the view has gone changes nothing. First-page loads drive
 * the upper progress indicator and the swipe refresh, while paging drives the lower indicator and
 * the paging lock.
 */
package com.fenvonia.app.fendevo.tutee;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.tutee.TuteeApiServiceClient;
import com.fenvonia.app.fendevo.network.api.tutor.TutorApiServiceClient;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.TuteeListLoadSuccessConsumer;
import unnamed.TuteeLikeDeleteErrorConsumer;
import unnamed.TuteeLikeListConsumer;
import unnamed.TuteeLikeListErrorConsumer;
import unnamed.TuteeListFailureConsumer;
import unnamed.TuteeListPageConsumer;
import unnamed.NextTuteeListErrorConsumer;
import unnamed.TuteeProfileResultConsumer;
import unnamed.TuteeProfileErrorConsumer;
import unnamed.TuteeLikeResultConsumer;
import unnamed.TuteeLikeAddErrorConsumer;
import unnamed.TuteeLikeDeletedAction;

/**
 * Listens to user actions from the UI ({@link TuteeListFragment}), retrieves the data and updates
 * the UI as required.
 */
public class TuteeListPresenter implements TuteeListContract.Presenter {
    private final TuteeApiServiceClient tuteeClient;
    private final TutorApiServiceClient tutorClient;
    @NonNull
    private final TuteeListContract.View view;

    /**
     * Fails fast with a NullPointerException on a null view. setPresenter is called last, after
     * both clients exist, so the view never gets a presenter whose clients are still null.
     */
    public TuteeListPresenter(@NonNull TuteeListContract.View tuteeListView) {
        view = Preconditions.checkNotNull(tuteeListView, "tuteeListView cannot be null!");
        tuteeClient = ApiServiceGenerator.createService(TuteeApiServiceClient.class, CubeEnums.Server.v2);
        tutorClient = ApiServiceGenerator.createService(TutorApiServiceClient.class, CubeEnums.Server.v2);
        view.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


    @Override
    public void requestTuteeList(Map<String, String> headers,
                                 Map<String, Object> queries,
                                 ArrayList<CubeEnums.FendevoCategory> categories,
                                 ArrayList<CubeEnums.GradeFlag> grades) {
        // Only the progress indicator depends on the view being active; the request below is sent
        // either way.
        if (view.isActive()) {
            view.showUpProgress();
        }
        NetworkRequest.performAsyncRequest(
                tuteeClient.getTuteeList(headers, queries, categories, grades),
                TuteeListLoadSuccessConsumer.create(this),
                TuteeListFailureConsumer.create(this)
        );
    }

    /**
     * Stops both the upper progress and the swipe refresh, since either one may be running for a
     * first-page load.
     */
    public void onTuteeListLoaded(CubeTuteeProfileListOutput output) throws Exception {
        if (view.isActive()) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateTuteeList(output);
        }
    }

    /**
     * Shows the status code taken from the Throwable, then stops the same two indicators as the
     * success path so neither is left spinning.
     */
    public void onTuteeListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    /**
     * Fetches the page at nextUrl as given. The presenter never sets the paging lock; it only
     * releases it in the two handlers below.
     */
    @Override
    public void requestNextTuteeList(Map<String, String> headers, String nextUrl) {
        if (view.isActive()) {
            view.showDownProgress();
        }
        NetworkRequest.performAsyncRequest(
                tuteeClient.getNextTutees(headers, nextUrl),
                TuteeListPageConsumer.create(this),
                NextTuteeListErrorConsumer.create(this)
        );
    }

    /**
     * Appends through onAddTuteeList, then releases the paging lock so the view can ask for the
     * following page.
     */
    public void onNextTuteeListLoaded(CubeTuteeProfileListOutput output) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddTuteeList(output);
            view.setLockNextTuteeListLoading(false);
        }
    }

    /**
     * The lock is released on failure too, so one failed page does not block later paging; if the
     * view is inactive, the lock stays as it was.
     */
    public void onNextTuteeListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopDownProgress();
            view.setLockNextTuteeListLoading(false);
        }
    }

    /**
     * No progress indicator is used for a single profile fetch.
     */
    @Override
    public void requestTutee(Map<String, String> headers, String tuteeId) {
        NetworkRequest.performAsyncRequest(
                tuteeClient.getTutee(headers, tuteeId),
                TuteeProfileResultConsumer.create(this),
                TuteeProfileErrorConsumer.create(this)
        );
    }

    public void onTuteeLoaded(PublicTuteeProfileResult result) throws Exception {
        if (view.isActive()) {
            view.onUpdateTutee(result);
        }
    }

    public void onTuteeError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * The tutee id is bound into the success callback so onTuteeLikeAdded can tell the view which
     * tutee was liked; the TuteeLikeResult itself is not passed on.
     */
    @Override
    public void postTuteeLike(Map<String, String> headers, String tuteeId) {
        NetworkRequest.performAsyncRequest(
                tuteeClient.postTuteeLike(headers, tuteeId),
                TuteeLikeResultConsumer.create(this, tuteeId),
                TuteeLikeAddErrorConsumer.create(this)
        );
    }

    public void onTuteeLikeAdded(String tuteeId, TuteeLikeResult result) throws Exception {
        if (view.isActive()) {
            view.onAddTuteeLike(tuteeId);
        }
    }

    public void onTuteeLikeAddError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * Uses asyncRequest with an action instead of a result consumer, so nothing from the response
     * reaches onTuteeLikeDeleted except the tutee id bound into the action.
     */
    @Override
    public void deleteTuteeLike(Map<String, String> headers, String tuteeId) {
        NetworkRequest.asyncRequest(
                tuteeClient.deleteTuteeLike(headers, tuteeId),
                TuteeLikeDeletedAction.create(this, tuteeId),
                TuteeLikeDeleteErrorConsumer.create(this));
    }

    public void onTuteeLikeDeleted(String tuteeId) throws Exception {
        if (view.isActive()) {
            view.onDeleteTuteeLike(tuteeId);
        }
    }

    public void onTuteeLikeDeleteError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * Asks for the like state of a batch of tutee ids in one call; the filter fragment sends the
     * ids of each loaded first page.
     */
    @Override
    public void requestTuteeLikeList(Map<String, String> headers, ArrayList<String> tuteeIds) {
        NetworkRequest.performAsyncRequest(
                tuteeClient.getTuteeLikeList(headers, tuteeIds),
                TuteeLikeListConsumer.create(this),
                TuteeLikeListErrorConsumer.create(this));
    }

    public void onTuteeLikeListLoaded(ArrayList results) throws Exception {
        if (view.isActive()) {
            view.onUpdateTuteeLikeList(results);
        }
    }

    public void onTuteeLikeListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
