/*
 * Loads the hall-of-fame list from the local cache and from the API and pushes it to the view. The
 * constructor checks its arguments, builds an API client for the v2 server and registers itself
 * with the view. requestHallOfFameList derives a cache key from the endpoint URL and the queries.
 * It then hands the cache read, the network call and three callbacks to
 * NetworkRequest.performCacheRequest. Each callback checks view.isActive before touching the view.
 */
package com.fenvonia.app.fendevo.newbapul.view.halloffame;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.halloffame.HallOfFameResult;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.halloffame.HallOfFameApiServiceClient;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;
import java.util.Map;

import net.fendevo.library.network.NetworkRequest;

public class HallOfFamePresenter implements HallOfFameContract.Presenter {

    @NonNull
    private final HallOfFameContract.View view;

    @NonNull
    private final LocalDataSource dataSource;

    /**
     * Built once per presenter for CubeEnums.Server.v2 and reused for every request.
     */
    private final HallOfFameApiServiceClient apiService;

    public HallOfFamePresenter(@NonNull HallOfFameContract.View view, @NonNull LocalDataSource localDataSource) {
        this.view = Preconditions.checkNotNull(view, "HallOfFameContract.View cannot be null!");
        this.dataSource = Preconditions.checkNotNull(localDataSource, "localDataSource cannot bt null!");

        apiService = ApiServiceGenerator.createService(HallOfFameApiServiceClient.class, CubeEnums.Server.v2);
        // Runs after every field is assigned, so the view can call the presenter as soon as it is
        // registered.
        this.view.setPresenter(this);
    }

    /**
     * Subscribe and unsubscribe have nothing to start or release.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestHallOfFameList(Map<String, String> header, Map<String, Object> queries) {
        // The key includes the query map, so each date range is cached and compared under its own
        // entry.
        final String key = ShareResolver.createCustomURL(FendevoCubeUrl2.HALL_OF_FAME.toString(), queries);
        // The TypeToken supplies the generic list type, so the stored data is read back as a list
        // of HallOfFameResult.
        NetworkRequest.performCacheRequest(dataSource.getDataList(key, new TypeToken<ArrayList<HallOfFameResult>>() {
        }.getType(), HallOfFameResult.class), apiService.getHallOfFameList(header, queries), this::onCacheLoaded, list -> onNetworkListLoaded(key, list), this::onRequestError);
    }

    public void onCacheLoaded(ArrayList list) throws Exception {
        // A null or empty cache leaves the view untouched and leaves the network result to fill
        // it.
        if (view.isActive() && list != null && !list.isEmpty()) {
            view.updateHallOfFame((ArrayList<HallOfFameResult>) list);
        }
    }

    public void onNetworkListLoaded(String key, ArrayList list) throws Exception {
        if (view.isActive()) {
            // When the network list equals the stored one, it is neither saved nor redrawn, so
            // data already shown from the cache is not drawn twice.
            if (!dataSource.checkEqualDataList(key, list)) {
                dataSource.saveData(key, list);
                view.updateHallOfFame((ArrayList<HallOfFameResult>) list);
            }
        }
    }

    public void onRequestError(Throwable throwable) throws Exception {
        if (view.isActive()) {
            // The status code is taken from the throwable by HttpStatusCode and passed to the
            // view's message.
            view.showMessage(HttpStatusCode.getStatusCode(throwable));
        }
    }
}
