/*
 * Runs background maintenance on the IntentService worker thread, one intent at a time. It asks
 * the section repository to refresh from the server unless the repository reports its data as
 * already updated. When the last cache clear is at least two days old, it clears the Universal
 * Image Loader caches, Glide's disk cache and the external cache files. It then stores the current
 * app version code. A failure while clearing caches is logged, and the version code is still
 * saved.
 */
package com.fenvonia.app.fendevo.service;

import android.app.IntentService;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.listener.SectionApiListener;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.AppUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EService
public class UpdateDataService extends IntentService {

    private final Logger logger = Logger.getInstance();

    /**
     * These fields are filled by UpdateDataService_ in onCreate, so they are set before any intent
     * reaches onHandleIntent.
     */
    @Bean
    SectionRepository sectionRepository;

    @App
    DefaultApplication application;

    @Pref
    DefaultPrefs_ prefs;

    public UpdateDataService() {
        super("UpdateDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        logger.d("Start updateData()");

        if (sectionRepository.isDataUpdated()) {
            logger.d("section data is updated already!");
        } else {
            // The listener only logs; the result count, the error and the finish call are not
            // acted on here.
            sectionRepository.updateDataFromServer(new SectionApiListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<CubeSectionResult> results) {
                    logger.d("successfully updated section data : " + results.size());
                }

                @Override
                public void onFailure(int statusCode, Object errorResponse) {
                    logger.d("failed to update section data : " + errorResponse);
                }

                @Override
                public void onFinish() {
                    logger.d("finished");
                }
            });
        }

        // clear disk cache every 2 days
        if (this.isDiskCacheRecent()) {
            logger.d("disk cache was already deleted!");
        } else {
            try {
                logger.d("Start clearing disk & memory cache!");

                // Glide's clearDiskCache must run off the main thread, and the onHandleIntent
                // worker thread meets that rule.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();

                // glide cache 삭제
                Glide.get(getApplicationContext()).clearDiskCache();
                FileUtil.clearFiles(getApplicationContext().getExternalCacheDir());

                // The timestamp is saved only after every clear has succeeded; if one throws, the
                // old value stays, so the next run tries again.
                prefs.App_LastCacheDiskDelete().put(System.currentTimeMillis());
            } catch (Exception e) {
                logger.e("Failed to clear disk cache : " + e.toString());
            }
        }

        // Saved on every run, whether or not the refresh or the cache clear happened.
        try {
            prefs.App_VersionCode().put(AppUtil.getAppVersionCode(getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when the last clear is newer than now minus 172,800,000 ms (2 × 24 × 60 × 60 × 1000), a
     * product that still fits in an int.
     */
    boolean isDiskCacheRecent() {
        Date lastUpdate = new Date(prefs.App_LastCacheDiskDelete().get());
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000);
        return lastUpdate.after(twoDaysAgo);
    }

}
