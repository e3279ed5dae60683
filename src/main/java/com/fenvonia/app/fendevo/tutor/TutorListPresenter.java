/*
 * Carries out the tutor list requests for TutorListContract.View and routes each result back to
 * it. First pages and like lists go through NetworkRequest.performCacheRequest with a key built
 * from the endpoint and its query. Those calls pass one callback for data from localDataSource and
 * one for the network response. A network response is saved and shown only when it differs from
 * what is stored. Next pages, single tutors and like changes use plain async requests, and profile
 * state zips two calls into one result. Each callback first checks view.isActive, so results that
 * arrive after the view detaches change nothing.
 */
package com.fenvonia.app.fendevo.tutor;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.tutor.TutorProfileStateResult;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.tutor.TutorApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

/**
 * MVP Presenter
 */
public class TutorListPresenter implements TutorListContract.Presenter {

    @NonNull
    private final TutorListContract.View view;
    @NonNull
    private final LocalDataSource localDataSource;

    /**
     * Built once per presenter for the v2 server; every request in this class goes through it.
     */
    private final TutorApiServiceClient apiService;

    public TutorListPresenter(@NonNull TutorListContract.View tutorListView,
                              @NonNull LocalDataSource localDataSource) {

        this.view = Preconditions.checkNotNull(tutorListView, "tutorListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");
        apiService = ApiServiceGenerator.createService(TutorApiServiceClient.class, CubeEnums.Server.v2);

        // Registering with the view is how the fragment's mPresenter gets set.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestTutorList(Map<String, String> headers, Map<String, Object> queries,
                                 ArrayList<CubeEnums.FendevoCategory> lessonCategories, ArrayList<CubeEnums.GradeFlag> lessonGrades) {
        // The up ring is stopped by the loaded, fetched or error callback.
        if (view.isActive()) view.showUpProgress();

        // The key combines the tutor URL, the query map and both lists, so each filter combination
        // is stored under its own entry.
        String KEY_FUSION = ShareResolver.createCustomURL(FendevoCubeUrl2.TUTOR.toString(), queries,
                "lessonCategories", lessonCategories,
                "lessonGrades", lessonGrades);

        NetworkRequest.performCacheRequest(
                localDataSource.getData(KEY_FUSION, CubeTutorProfileListOutput.class),
                apiService.getTutors(headers, queries, lessonCategories, lessonGrades),
                this::onTutorListLoaded,
                output -> onTutorListFetched(KEY_FUSION, output),
                this::onTutorListError
        );
    }

    public void onTutorListLoaded(CubeTutorProfileListOutput output) throws Exception {
        // A null value is skipped, leaving progress running for the network callback.
        if (view.isActive() && output != null) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateTutorList(output);
        }
    }

    public void onTutorListFetched(String KEY_FUSION, CubeTutorProfileListOutput output) throws Exception {
        // A response equal to the stored data is neither saved nor shown.
        if (view.isActive() && !localDataSource.checkEqualData(KEY_FUSION, output)) {
            localDataSource.saveData(KEY_FUSION, output);
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateTutorList(output);
        }
    }

    public void onTutorListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextTutorList(Map<String, String> headers, String url) {
        // The down ring and the view's lock are both cleared by the success or error callback.
        if (view.isActive()) view.showDownProgress();

        NetworkRequest.performAsyncRequest(
                apiService.getNextTutors(headers, url),
                this::onNextTutorListLoaded,
                this::onNextTutorListError
        );
    }

    public void onNextTutorListLoaded(CubeTutorProfileListOutput output) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddTutorList(output);
            // The lock is cleared after the page is added, so the next idle scroll measures
            // against the new count.
            view.setLockNextTutorListLoading(false);
        }
    }

    public void onNextTutorListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
            view.stopDownProgress();
            view.setLockNextTutorListLoading(false);
        }
    }

    @Override
    public void requestTutor(Map<String, String> headers, String userId) {
        NetworkRequest.performAsyncRequest(
                apiService.getTutor(headers, userId),
                this::onTutorLoaded,
                this::onTutorError
        );
    }

    public void onTutorLoaded(PublicTutorProfileResult tutor) throws Exception {
        if (view.isActive()) {
            view.onUpdateTutor(tutor);
        }
    }

    public void onTutorError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void postTutorLike(Map<String, String> headers, String tutorId) {
        NetworkRequest.performAsyncRequest(
                apiService.postTutorLike(headers, tutorId),
                tutorLike -> onTutorLikePosted(tutorId, tutorLike),
                this::onTutorLikePostError
        );
    }

    public void onTutorLikePosted(String tutorId, TutorLikeResult tutorLike) throws Exception {
        if (view.isActive()) {
            view.onAddTutorLike(tutorId);
        }
    }

    public void onTutorLikePostError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void deleteTutorLike(Map<String, String> headers, String tutorId) {
        // Uses asyncRequest, whose success callback takes no value, so the id comes from the
        // captured tutorId.
        NetworkRequest.asyncRequest(
                apiService.deleteTutorLike(headers, tutorId),
                () -> onTutorLikeDeleted(tutorId),
                this::onTutorLikeDeleteError
        );
    }

    public void onTutorLikeDeleted(String tutorId) throws Exception {
        if (view.isActive()) {
            view.onDeleteTutorLike(tutorId);
        }
    }

    public void onTutorLikeDeleteError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void requestTutorLikeList(Map<String, String> headers, ArrayList<String> tutorIds) {
        // The key is the tutor URL plus /like and the requested ids, so each id set has its own
        // entry.
        final String KEY_FUSION = ShareResolver.createCustomURL(FendevoCubeUrl2.TUTOR.toString() + "/like", null, null, null, null, null,
                "tutorId", tutorIds);

        NetworkRequest.performCacheRequest(
                localDataSource.getDataList(KEY_FUSION, new TypeToken<ArrayList<TutorLikeResult>>(){}.getType(), TutorLikeResult.class),
                apiService.getTutorLikeList(headers, tutorIds),
                this::onTutorLikeListLoaded,
                output -> onTutorLikeListFetched(KEY_FUSION, output),
                this::onTutorLikeListError
        );
    }

    public void onTutorLikeListLoaded(ArrayList<TutorLikeResult> output) throws Exception {
        if (view.isActive() && output != null) {
            view.onUpdateTutorLikeList(output);
        }
    }

    public void onTutorLikeListFetched(String KEY_FUSION, ArrayList<TutorLikeResult> output) throws Exception {
        if (view.isActive() && !localDataSource.checkEqualData(KEY_FUSION, output)) {
            localDataSource.saveData(KEY_FUSION, output);
            view.onUpdateTutorLikeList(output);
        }
    }

    public void onTutorLikeListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void requestTutorProfileState(Map<String, String> headers, String userId) {
        // zip waits for both the visibility and membership responses and builds one
        // TutorProfileStateResult. If either fails, the error callback runs once.
        Observable.zip(
                apiService.getTutorVisibility(headers, userId),
                apiService.getTutorMembership(headers, userId),
                TutorProfileStateResult::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
            this::onTutorProfileStateLoaded,
            this::onTutorProfileStateError);
    }

    public void onTutorProfileStateLoaded(TutorProfileStateResult tutorProfileState) throws Exception {
        if (view.isActive()) {
            view.onUpdateTutorState(tutorProfileState.getTutorProfileState());
        }
    }

    public void onTutorProfileStateError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
