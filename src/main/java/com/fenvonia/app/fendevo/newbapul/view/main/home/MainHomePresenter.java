/*
 * Loads the home screen's tutor list and keeps a local copy of it. requestTutorList builds a query
 * for three fixed lesson categories and the given grade flag and derives a cache key from that
 * query. It then hands the cached read and the network call to NetworkRequest.performCacheRequest
 * together with three callbacks. Each callback does nothing once the view reports it is no longer
 * active. The network callback stores a result and redraws only when it differs from the stored
 * copy, and errors are shown as an HTTP status code.
 */
package com.fenvonia.app.fendevo.newbapul.view.main.home;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.board.BoardApiServiceClient;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.network.api.tutor.TutorApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

import static com.google.common.base.Preconditions.checkNotNull;

public class MainHomePresenter implements MainHomeContract.Presenter {

    @NonNull
    private final MainHomeContract.View view;
    @NonNull
    private final LocalDataSource localDataSource;

    private final QuestionApiServiceClient questionApiClient;
    private final BoardApiServiceClient boardApiClient;
    private final TutorApiServiceClient tutorApiClient;

    public MainHomePresenter(@NonNull MainHomeContract.View mainHomeView, @NonNull LocalDataSource localDataSource) {
        // checkNotNull throws a NullPointerException with the given message on null, so a
        // presenter never holds a null view or data source.
        this.view = checkNotNull(mainHomeView, "MainHomeContract.View cannot be null!");
        this.localDataSource = checkNotNull(localDataSource, "localDataSource cannot be null!");

        questionApiClient = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);
        boardApiClient = ApiServiceGenerator.createService(BoardApiServiceClient.class, CubeEnums.Server.v1);
        tutorApiClient = ApiServiceGenerator.createService(TutorApiServiceClient.class, CubeEnums.Server.v2);

        // Registered last, once every field is set, so the view never receives a half-built
        // presenter.
        mainHomeView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestTutorList(Map<String, String> userAgents, CubeEnums.GradeFlag gradeFlag) {

        ArrayList<CubeEnums.FendevoCategory> categories = new ArrayList<>();
        categories.add(CubeEnums.FendevoCategory.Math);
        categories.add(CubeEnums.FendevoCategory.English);
        categories.add(CubeEnums.FendevoCategory.Science);

        TutorQueryInput q = new TutorQueryInput(new Address("대한민국"), gradeFlag);
        q.setCategories(categories);

        // The grade is appended on its own, so the same categories under two grade flags give two
        // keys ending in different lessonGrades values and are cached apart.
        String getCacheKey = ShareResolver.createCustomURL(FendevoCubeUrl2.TUTOR.toString(), q.toMap(), "lessonCategories", q.getCategories())
                + "&lessonGrades=" + gradeFlag.name();

        // onTutorListFetched is the only callback given the key, which it needs in order to
        // compare and save the result.
        NetworkRequest.performCacheRequest(localDataSource.getData(getCacheKey, CubeTutorProfileListOutput.class),
                tutorApiClient.getTutors(userAgents, q.toMap(), q.getCategories(), q.getGradeFlags()),
                this::onTutorListLoaded,
                result -> onTutorListFetched(getCacheKey, result),
                this::onTutorListError);
    }

    public void onTutorListLoaded(CubeTutorProfileListOutput result) throws Exception {
        if (view.isActive()) {
            // A null result, such as an empty cache, leaves the shown list as it is.
            if(result == null) {
                return;
            }
            view.onUpdateTutorList(result);
        }

    }

    public void onTutorListFetched(String cacheKey, CubeTutorProfileListOutput result) throws Exception {
        if (view.isActive()) {
            // The refresh spinner stops on every answer while the view is active, even when the
            // list turns out unchanged.
            view.stopSwipeRefresh();

            // Comparing with the stored copy avoids redrawing the same list a second time when the
            // cache and the network agree.
            if(!localDataSource.checkEqualData(cacheKey, result)) {
                localDataSource.saveData(cacheKey, result);
                view.onUpdateTutorList(result);
            }
        }

    }

    public void onTutorListError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            view.stopSwipeRefresh();

            // HttpStatusCode turns the throwable into a status code for the view's message.
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
