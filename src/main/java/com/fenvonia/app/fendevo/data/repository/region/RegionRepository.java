/*
 * Serves region lists by level from an in-memory list, the local cache and the remote source. When
 * memory has items and the cache is fresh, getRegionList returns the local stream and falls back
 * to remote if that stream is empty. Otherwise it returns remote alone when the cache is dirty, or
 * local then remote, keeping the first non-empty list. Lists passing through the load helpers
 * replace the memory contents, and remote lists are also saved locally under their level. One
 * memory list serves every level, so it holds whichever level was loaded last.
 */
package com.fenvonia.app.fendevo.data.repository.region;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.app.fendevo.data.source.region.RegionDataSource;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Concrete implementation to load regions from the data sources into a cache.
 * <p>
 * Implemented as a singleton.
 */
public class RegionRepository implements RegionDataSource {

    @Nullable
    private static RegionRepository instance;

    private final RegionDataSource localDataSource;
    private final RegionDataSource remoteDataSource;

    /**
     * This single list is not keyed by level. It is read only to choose the fast path.
     */
    private ArrayList<Region> regions;

    private RegionRepository(@NonNull RegionDataSource regionLocalDataSource, @NonNull RegionDataSource regionRemoteDataSource) {
        this.localDataSource = Preconditions.checkNotNull(regionLocalDataSource);
        this.remoteDataSource = Preconditions.checkNotNull(regionRemoteDataSource);
    }

    /**
     * Only the first call's context is used, and both sources are built from it.
     */
    public static synchronized RegionRepository newInstance(Context context) {
        if (instance == null) {
            instance = new RegionRepository(RegionLocalDataSource.getInstance(context),
                    RegionRemoteDataSource.getInstance(context));
        }
        return instance;
    }

    /**
     * get region list
     *
     * @param level    - region list level(0~2)
     * @return ArrayList<Region>
     */
    @Override
    public Flowable<ArrayList<Region>> getRegionList(Map<String, String> v1Header, int level) {
        // If the local stream completes without emitting, for example for a level never saved,
        // switchIfEmpty requests remote through the helper, so that result is saved and stored.
        if (regions != null && !regions.isEmpty() && !isRegionDataDirty()) {

            return localDataSource.getRegionList(v1Header, level)
                    .switchIfEmpty(loadRemoteRegions(v1Header, level));

        } else {

            // The helpers' callbacks clear and fill this list, so it must exist first.
            if (regions == null) {
                regions = new ArrayList<>();
            }

            // Both the dirty path and the fallback path use this stream.
            Flowable<ArrayList<Region>> remoteRegions = loadRemoteRegions(v1Header, level);

            // A stale cache is skipped and remote is used alone.
            if (isRegionDataDirty()) {
                return remoteRegions;
            } else {
                // concat subscribes to remote only after local completes. The filter drops empty
                // lists, and first keeps the first list left and cancels upstream. Example: local
                // emits [] and remote emits 20 regions, so the 20-region list is returned and
                // saved. If neither has items, an empty list is emitted.
                return Flowable.concat(loadLocalRegions(v1Header, level), remoteRegions)
                        .filter(new AppendOnlyLinkedArrayList.NonThrowingPredicate<ArrayList<Region>>() {
                            @Override
                            public boolean test(ArrayList<Region> regions) {
                                return hasItems(regions);
                            }

                            public boolean hasItems(ArrayList<Region> results) {
                                return results != null && !results.isEmpty();
                            }
                        }).first(new ArrayList<Region>()).toFlowable();
            }
        }
    }

    @Override
    public void saveRegions(int level, @NonNull ArrayList<Region> regions) {

    }

    @Override
    public void deleteAllRegions() {
        // The local source clears levels 0 to 2 and memory is emptied, so the next getRegionList
        // call takes the loading path.
        localDataSource.deleteAllRegions();

        if (regions == null) {
            regions = new ArrayList<>();
        }
        regions.clear();
    }

    @Override
    public boolean isRegionDataDirty() {
        // Freshness follows the local source's shared timestamp.
        return localDataSource.isRegionDataDirty();
    }


    private Flowable<ArrayList<Region>> loadLocalRegions(final Map<String, String> v1Header, final int level) {
        return localDataSource.getRegionList(v1Header, level).doOnNext(new Consumer<ArrayList<Region>>() {
            @Override
            public void accept(ArrayList<Region> regions) throws Exception {
                storeRegions(regions);
            }

            // Inside this method, regions is the repository field, not the accept parameter of the
            // same name.
            public void storeRegions(ArrayList<Region> regionResponse) throws Exception {
                if (regionResponse != null) {
                    regions.clear();
                    regions.addAll(regionResponse);
                }
            }
        });
    }

    private Flowable<ArrayList<Region>> loadRemoteRegions(final Map<String, String> v1Header, final int level) {

        return remoteDataSource.getRegionList(v1Header, level).doOnNext(new Consumer<ArrayList<Region>>() {
            @Override
            public void accept(ArrayList<Region> regions) throws Exception {
                storeRegions(regions);
            }

            public void storeRegions(ArrayList<Region> regionResponse) throws Exception {
                if (regionResponse != null) {
                    // With the local source that newInstance builds, saving here also resets the
                    // shared timestamp for every level.
                    localDataSource.saveRegions(level, regionResponse);
                    regions.clear();
                    regions.addAll(regionResponse);
                }
            }
        });
    }
}
