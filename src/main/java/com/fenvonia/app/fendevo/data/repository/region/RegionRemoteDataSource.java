/*
 * Fetches region lists from the v1 API client and turns each JSON response into a list. The first
 * entry is a synthetic "all regions" item labelled from a string resource, followed by the entries
 * parsed from the response's "Results" array. The save and delete methods do nothing and
 * isRegionDataDirty returns false, so caching decisions rest on the local source. One instance is
 * shared.
 */
package com.fenvonia.app.fendevo.data.repository.region;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.source.region.RegionDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.region.RegionApiServiceClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

/**
 * Region remote data source
 */
public class RegionRemoteDataSource implements RegionDataSource {

    @Nullable
    private static RegionRemoteDataSource instance;

    @NonNull
    private RegionApiServiceClient apiClient;

    private String allRegionLabel;

    private RegionRemoteDataSource(Context context) {
        this.apiClient = ApiServiceGenerator.createService(RegionApiServiceClient.class, CubeEnums.Server.v1);
        // The label is read once here, so the shared instance keeps the text resolved from the
        // first context.
        this.allRegionLabel = context.getString(R.string.bapuller_filter_region_all);
    }


    /**
     * The context is used only on the first call.
     */
    public static synchronized RegionRemoteDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new RegionRemoteDataSource(context);
        }
        return instance;
    }

    /**
     * region remote api call
     *
     * @param level    - region list level(0~2)
     * @return ArrayList<Region>
     */
    @Override
    public Flowable<ArrayList<Region>> getRegionList(Map<String, String> v1Header, int level) {
        // concatMap handles responses in order, one at a time, mapping each one to a single parsed
        // list.
        return apiClient.getRegionList(v1Header, level).concatMap(new Function<JsonObject, Publisher<? extends ArrayList<Region>>>() {

            @Override
            public Publisher<? extends ArrayList<Region>> apply(@io.reactivex.annotations.NonNull final JsonObject jsonObject) throws Exception {
                // fromCallable runs the parsing on subscription and turns any exception thrown
                // there into an error signal.
                return Flowable.fromCallable(new Callable<ArrayList<Region>>() {
                    @Override
                    public ArrayList<Region> call() throws Exception {
                        return buildRegions();
                    }

                    public ArrayList<Region> buildRegions() throws Exception {

                        ArrayList<Region> regions = new ArrayList<>();

                        // "all regions" entry placed first
                        Region allRegion = new Region();
                        // Id 0 with an empty level2 marks the entry that stands for every region.
                        allRegion.id = 0;
                        allRegion.level1 = allRegionLabel;
                        allRegion.level2 = "";

                        regions.add(allRegion);

                        // region list
                        Type typeToken = new TypeToken<ArrayList<Region>>() {
                        }.getType();
                        // A response without a "Results" array makes Gson return null here. addAll
                        // then throws, and the stream ends with an error.
                        regions.addAll(new Gson().<ArrayList<Region>>fromJson(jsonObject.getAsJsonArray("Results"), typeToken));

                        return regions;

                    }
                });
            }
        });
    }

    @Override
    public void saveRegions(int level, @NonNull ArrayList<Region> regions) {

    }

    @Override
    public void deleteAllRegions() {

    }

    @Override
    public boolean isRegionDataDirty() {
        // The remote source never asks for a refresh.
        return false;
    }
}
