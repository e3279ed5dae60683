/*
 * Declares the region data operations: a Flowable that fetches one page of regions with request
 * headers, saving a page, clearing all regions, and a staleness check.
 */
package com.fenvonia.app.fendevo.data.source.region;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.Region;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface RegionDataSource {
    void deleteAllRegions();

    void saveRegions(int page, @NonNull ArrayList<Region> regions);

    boolean isRegionDataDirty();

    Flowable<ArrayList<Region>> getRegionList(Map<String, String> header, int page);
}
