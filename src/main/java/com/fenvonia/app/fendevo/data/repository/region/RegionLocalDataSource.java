/*
 * Caches region lists per level as Gson JSON in the default SharedPreferences. Each level has its
 * own key, made from a prefix plus the level number, and all levels share one timestamp.
 * getRegionList reads and parses the stored string when subscribed, and saveRegions writes a list
 * and resets the timestamp. deleteAllRegions removes the keys for levels 0 to 2 but keeps the
 * timestamp, and isRegionDataDirty compares that timestamp with one week ago.
 */
package com.fenvonia.app.fendevo.data.repository.region;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.Region;
import com.fenvonia.app.fendevo.data.source.region.RegionDataSource;
import com.fenvonia.app.fendevo.util.Logger;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Region Local Data Source
 */
public class RegionLocalDataSource implements RegionDataSource {

    /**
     * The level is appended to this prefix, so level 1 is stored under "Region_1".
     */
    private static final String PREF_KEY_CACHED_REGIONS = "Region_";
    /**
     * There is one timestamp for every level, so saving any level marks all levels as fresh.
     */
    private static final String PREF_KEY_CACHED_REGION_TIME = "Region_Time";
    // one week in milliseconds
    private static final long REGION_CATCH_REFRESH_TIME = 604800000L;

    @Nullable
    private static RegionLocalDataSource instance;

    /*  logger */
    private Logger logger = Logger.getInstance();

    @NonNull
    private final SharedPreferences preferences;

    private RegionLocalDataSource(@NonNull Context context) {
        Preconditions.checkNotNull(context, "context cannot be null!");

        // The default preferences are shared across the whole app process.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used.
     */
    public static synchronized RegionLocalDataSource getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new RegionLocalDataSource(context);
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
    public Flowable<ArrayList<Region>> getRegionList(final Map<String, String> v1Header, final int level) {
        // fromCallable defers the read until subscription, so each subscriber sees the currently
        // stored value.
        return Maybe.fromCallable(new Callable<ArrayList<Region>>() {
            @Override
            public ArrayList<Region> call() throws Exception {
                return readRegions();

            }

            public ArrayList<Region> readRegions() throws Exception {
                // A missing key yields an empty string. What Gson returns for it here is passed on
                // as it is, and Maybe.fromCallable completes without emitting if the result is null.
                String serializedRegions = preferences.getString(PREF_KEY_CACHED_REGIONS + level, "");
                Type typeToken = new TypeToken<ArrayList<Region>>() {
                }.getType();

                // The type token keeps the generic element type, so Gson builds Region objects.
                return new Gson().fromJson(serializedRegions, typeToken);
            }
        }).toFlowable();
    }

    /**
     * save region list
     *
     * @param level   - region list level(0~2)
     * @param regions - region data list
     */
    @Override
    public void saveRegions(int level, @NonNull ArrayList<Region> regions) {

        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<Region>>() {
        }.getType();
        String jsonString = gson.toJson(regions, typeToken);

        logger.i("카테고리 캐시 region level : " + level);
        logger.v("카테고리 캐시 데이터 저장 : " + jsonString);
        logger.d("=================================");


        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new list.
        preferences.edit().putString(PREF_KEY_CACHED_REGIONS + level, jsonString).apply();

        // 저장 시간 기록 1주일 마다 갱신
        preferences.edit().putLong(PREF_KEY_CACHED_REGION_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    public void deleteAllRegions() {
        // Only levels 0, 1 and 2 are removed. The timestamp is kept, so deleting does not by
        // itself make the data dirty.
        for (int i = 0; i < 3; i++) {
            preferences.edit().remove(PREF_KEY_CACHED_REGIONS + i).apply();
        }
    }


    /**
     * is region data refresh time(1week)
     *
     * @return boolean
     */
    @Override
    public boolean isRegionDataDirty() {
        // This holds the instant one week before now.
        Date dateAfterAWeek = new Date(System.currentTimeMillis() - REGION_CATCH_REFRESH_TIME);
        // A missing timestamp reads as 0, which is before any cutoff, so a store that was never
        // saved counts as dirty.
        Date dateTimeOfCache = new Date(preferences.getLong(PREF_KEY_CACHED_REGION_TIME, 0));

        // Example: a save 8 days ago is before the cutoff and is dirty, while a save 6 days ago is
        // not. The comparison is strict, so a save exactly at the cutoff is not dirty.
        return dateTimeOfCache.before(dateAfterAWeek);
    }
}
