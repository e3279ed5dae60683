/*
 * Drives a question list screen: each request method starts a call on one of three API clients and
 * passes small consumer objects that point back to this presenter, and the public on... methods
 * then update the view with the result or error. The full list and the per-user question stat use
 * a cache request that pairs a local lookup, keyed by a built URL, with a network call, and a
 * fetched result is saved and shown only when it differs from the stored copy. Paging, reloading a
 * single question, deletion, curiosity posting and removal, and folder removal go straight to the
 * network. Every callback checks that the view is still active before touching it. The error
 * callbacks for curiosity and folder actions call the opposite view method for the same index,
 * reversing the change the view shows for that item.
 */
package com.fenvonia.app.fendevo.newbapul.view.question;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeCuriousInput;
import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.bapuller.BapullerApiServiceClient;
import com.fenvonia.app.fendevo.network.api.folder.FolderApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import unnamed.QuestionListLoadConsumer;
import unnamed.QuestionListCuriosityPostedConsumer;
import unnamed.QuestionListCuriosityPostErrorConsumer;
import unnamed.QuestionListCuriosityDeletedAction;
import unnamed.QuestionListCuriosityDeleteErrorConsumer;
import unnamed.QuestionListScrapDeletedAction;
import unnamed.QuestionListScrapDeleteErrorConsumer;
import unnamed.QuestionBapullerConsumer;
import unnamed.QuestionStringResultConsumer;
import unnamed.QuestionBapullerErrorConsumer;
import unnamed.QuestionListStringConsumer;
import unnamed.QuestionFailureConsumer;
import unnamed.QuestionListResultConsumer;
import unnamed.NextQuestionListErrorConsumer;
import unnamed.QuestionListQuestionConsumer;
import unnamed.QuestionListQuestionErrorConsumer;
import unnamed.QuestionListQuestionDeletedAction;
import unnamed.QuestionListQuestionDeleteErrorConsumer;

public class QuestionListPresenter implements QuestionListContract.Presenter {

    /**
     * Set once in the constructor and checked non-null there; every callback goes through it but
     * touches it only while isActive() is true.
     */
    @NonNull
    private final QuestionListContract.View view;
    /**
     * Local store for cached results, keyed by request URL; it is read when a cache request starts
     * and written only when a fetched result differs from what is stored.
     */
    @NonNull
    private final LocalDataSource localDataSource;
    // network client
    private final QuestionApiServiceClient questionApi;
    /**
     * Used only to remove a question from a folder; it is built for the v1 server, while the
     * question client targets v2.
     */
    private final FolderApiServiceClient folderApi;
    private final BapullerApiServiceClient bapullerApi;

    /**
     * Checks both arguments with Guava, which throws NullPointerException with the given message
     * on null, then builds the three API clients before registering with the view.
     */
    public QuestionListPresenter(@NonNull QuestionListContract.View questionListView,
                                 @NonNull LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(questionListView, "questionListView cannot be null!");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot be null!");

        this.questionApi = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);
        this.folderApi = ApiServiceGenerator.createService(FolderApiServiceClient.class, CubeEnums.Server.v1);
        this.bapullerApi = ApiServiceGenerator.createService(BapullerApiServiceClient.class, CubeEnums.Server.v1);

        // Runs last so the view receives a presenter whose fields are all assigned.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestQuestionList(Map<String, String> header,
                                    Map<String, Object> queries,
                                    ArrayList<CubeEnums.FendevoCategory> categories,
                                    ArrayList<CubeEnums.GradeFlag> grades) {
        // The progress indicator is shown only for an active view, but the request below is sent
        // either way.
        if (view.isActive()) {
            view.showUpProgress();
        }

        // The cache key is built from the same queries, categories and grades that go to the
        // server, and the identical string is passed to the fetched-result consumer. The lookup
        // and the later save therefore use one key for the same filter set.
        final String url = ShareResolver.createCustomURL(
                FendevoCubeUrl2.QUESTION.toString(), queries, "categories", categories, "grades", grades);

        // Arguments in order: the stored copy for this key, the live API call, a consumer for the
        // plain result, a consumer that also carries the key, and a failure consumer.
        NetworkRequest.performCacheRequest(
                localDataSource.getData(url, QuestionListResult.class),
                questionApi.getQuestions(header, queries, categories, grades),
                QuestionListLoadConsumer.create(QuestionListPresenter.this),
                QuestionListStringConsumer.create(QuestionListPresenter.this, url),
                QuestionFailureConsumer.create(QuestionListPresenter.this));

    }

    public void onQuestionListLoaded(QuestionListResult response) throws Exception {
        // A null response is ignored, so an empty cache lookup leaves the progress and
        // swipe-refresh indicators running until the fetched result or an error arrives.
        if (view.isActive() && response != null) {
            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateQuestionList(response);
        }
    }

    public void onQuestionListFetched(String url, QuestionListResult response) throws Exception {
        // When the fetched result equals the stored copy nothing happens: no save, no view update
        // and no indicators stopped here. A list already shown from the cache is not redrawn.
        if (view.isActive() && !localDataSource.checkEqualData(url, response)) {
            localDataSource.saveData(url, response);

            view.stopUpProgress();
            view.stopSwipeRefresh();
            view.onUpdateQuestionList(response);
        }
    }

    /**
     * Shows the status message mapped from the error, then stops both indicators started by a list
     * request or a swipe refresh.
     */
    public void onQuestionListError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));

            view.stopUpProgress();
            view.stopSwipeRefresh();
        }
    }

    @Override
    public void requestNextQuestionList(Map<String, String> header, String nextUrl) {
        if (view.isActive()) {
            view.showDownProgress();
        }

        // Paging has no cache step; nextUrl is passed as-is to the client, and the result is
        // appended rather than replacing the list.
        NetworkRequest.performAsyncRequest(questionApi.getNextQuestions(header, nextUrl),
                QuestionListResultConsumer.create(QuestionListPresenter.this),
                NextQuestionListErrorConsumer.create(QuestionListPresenter.this));
    }

    public void onNextQuestionListLoaded(QuestionListResult response) throws Exception {
        if (view.isActive()) {
            view.stopDownProgress();
            view.onAddQuestionList(response);

            // Releases the view's paging lock, allowing another next-page request. The error path
            // releases it too, but neither path does so when the view is inactive.
            view.setLockNextQuestionListLoading(false);
        }
    }

    public void onNextQuestionListError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.stopDownProgress();

            view.setLockNextQuestionListLoading(false);
        }
    }

    @Override
    public void requestQuestion(Map<String, String> header, int index) {
        // Reloads one question by its index and hands the result to the view; there is no progress
        // indicator and no cache.
        NetworkRequest.performAsyncRequest(questionApi.getQuestion(header, index),
                QuestionListQuestionConsumer.create(QuestionListPresenter.this),
                QuestionListQuestionErrorConsumer.create(QuestionListPresenter.this));
    }

    public void onQuestionLoaded(QuestionResult response) throws Exception {
        if (view.isActive()) {
            view.onUpdateQuestion(response);
        }
    }

    public void onQuestionError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
        }
    }

    @Override
    public void deleteQuestion(Map<String, String> header, int index) {
        // The delete path is built from the older URL enum plus the index, so index 42 gives that
        // base followed by "/42".
        final String url = FendevoCubeUrl.QUESTION.toString() + "/" + index;

        // Deletion returns no body, so success goes to an action that carries the index, telling
        // the view which row to remove.
        NetworkRequest.asyncRequest(questionApi.deleteQuestion(header, url),
                QuestionListQuestionDeletedAction.create(QuestionListPresenter.this, index),
                QuestionListQuestionDeleteErrorConsumer.create(QuestionListPresenter.this));
    }

    public void onQuestionDeleted(int index) throws Exception {
        if (view.isActive()) {
            view.onDeleteQuestion(index);
        }
    }


    /**
     * Only shows a message; the view is not asked to restore anything after a failed delete.
     */
    public void onDeleteQuestionError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
        }
    }

    @Override
    public void postQuestionCuriosity(Map<String, String> header, int index,
                                      @NonNull CubeCuriousInput curious) {
        // Same question path with "/curiosities" appended; the delete below uses the same URL.
        final String url = FendevoCubeUrl.QUESTION.toString() + "/" + index + "/curiosities";

        NetworkRequest.performAsyncRequest(questionApi.postCuriosity(header, url, curious),
                QuestionListCuriosityPostedConsumer.create(QuestionListPresenter.this, index),
                QuestionListCuriosityPostErrorConsumer.create(QuestionListPresenter.this, index));

    }

    /**
     * The response body is not passed on; the view only learns which index now has a curiosity
     * added.
     */
    public void onQuestionCuriosityPosted(int index, CubeCuriousResult result) throws Exception {
        if (view.isActive()) {
            view.onAddQuestionCuriosity(index);
        }
    }

    /**
     * A failed post calls the view's curiosity-removal method for that index, reversing the add.
     */
    public void onPostCuriosityError(int index, Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.onDeleteQuestionCuriosity(index);
        }
    }

    @Override
    public void deleteQuestionCuriosity(Map<String, String> header, int index) {
        final String url = FendevoCubeUrl.QUESTION.toString() + "/" + index + "/curiosities";

        NetworkRequest.asyncRequest(questionApi.deleteCuriosity(header, url),
                QuestionListCuriosityDeletedAction.create(QuestionListPresenter.this, index),
                QuestionListCuriosityDeleteErrorConsumer.create(QuestionListPresenter.this, index));
    }

    public void onCuriosityDeleted(int index) throws Exception {
        if (view.isActive()) {
            view.onDeleteQuestionCuriosity(index);
        }
    }

    /**
     * Mirror of the post error: a failed removal calls the view's curiosity-add method for that
     * index.
     */
    public void onDeleteCuriosityError(int index, Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.onAddQuestionCuriosity(index);
        }
    }

    @Override
    public void deleteQuestionFromFolder(Map<String, String> header, int index) {
        // The folder item type is the enum constant's name, Question, sent along with the index.
        NetworkRequest.asyncRequest(
                folderApi.deleteItemFromFolder(header, CubeEnums.Stuff.Question.name(), index),
                QuestionListScrapDeletedAction.create(QuestionListPresenter.this, index),
                QuestionListScrapDeleteErrorConsumer.create(QuestionListPresenter.this, index));
    }

    public void onQuestionScrapDeleted(int index) throws Exception {
        if (view.isActive()) {
            view.onDeleteQuestionScrap(index);
        }
    }

    /**
     * A failed folder removal calls onAddQuestionScrap for the same index, reversing the removal
     * the view shows.
     */
    public void onDeleteScrapError(int index, Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
            view.onAddQuestionScrap(index);
        }
    }

    @Override
    public void requestBapullerQuestionStat(Map<String, String> header, int userId) {
        // Passes null queries, so the key is built from the stat path and user id alone; this one
        // key is used for both the lookup and the save.
        final String url = ShareResolver.createCustomURL(FendevoCubeUrl.BAPULLER.toString()
                + "/" + userId + "/QuestionStat", null);

        NetworkRequest.performCacheRequest(localDataSource.getData(url, BapullerQuestionResult.class),
                bapullerApi.getBapullerQuestionStat(header, userId),
                QuestionBapullerConsumer.create(QuestionListPresenter.this),
                QuestionStringResultConsumer.create(QuestionListPresenter.this, url),
                QuestionBapullerErrorConsumer.create(QuestionListPresenter.this));
    }

    public void onBapullerStatLoaded(BapullerQuestionResult response) throws Exception {
        // As with the list, a null stored copy is skipped and the fetched result alone updates the
        // view.
        if (view.isActive() && response != null) {
            view.onUpdateBapullerQuestionStat(response);
        }
    }

    /**
     * Saves and shows the stat only when it differs from what is stored under url; an identical
     * fetch changes nothing.
     */
    public void onBapullerStatFetched(String url, BapullerQuestionResult response) throws Exception {
        if (view.isActive() && !localDataSource.checkEqualData(url, response)) {
            localDataSource.saveData(url, response);

            view.onUpdateBapullerQuestionStat(response);
        }
    }

    /**
     * Only a message is shown, since stat requests start no indicator here.
     */
    public void onBapullerStatError(Throwable error) throws Exception {
        if (view.isActive()) {
            view.showMessage(HttpStatusCode.getStatusCode(error));
        }
    }
}
