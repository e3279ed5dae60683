/*
 * Saves the koKR categories fetched through CategoryRemoteDataSource into CategoryLocalDataSource,
 * then asks a new CategoryRepository for the enUS categories against the local BackendServer. The
 * answer comes from a TestObserver that must end within 15 seconds with exactly one list and no
 * error. Every category in that list must carry enUS, so a list served from the koKR save would
 * fail.
 */
package com.fenvonia.app.fendevo.data.source.category;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.repository.category.CategoryRepository;
import com.fenvonia.app.fendevo.model.category.CategoryResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Categories kept for one locale (koKR, by an earlier run) leave another locale (enUS) uncached: its
 * categories come from the server, though the shared save time calls the cache fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryLocalDataSourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // A fresh server for each test keeps stored rows from leaking between runs.
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void anotherLocaleThanTheCachedOneIsLoadedFromTheServer() {
        Map<String, String> header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
        // blockingFirst blocks until the server's first list arrives, so the save below has real
        // koKR data.
        ArrayList<CategoryResult> korean = CategoryRemoteDataSource.getInstance()
                .getCategories(header, CubeEnums.FendevoLocale.koKR).blockingFirst();
        CategoryLocalDataSource.getInstance(context).saveCategories(CubeEnums.FendevoLocale.koKR, korean);

        ArrayList<CategoryResult> english = CategoryRepository.newInstance(context)
                .getCategories(header, CubeEnums.FendevoLocale.enUS).test().awaitDone(15, TimeUnit.SECONDS)
                .assertNoErrors().assertValueCount(1).values().get(0);
        // Checked first because an empty list would pass the locale loop below without testing
        // anything.
        assertFalse(english.isEmpty());
        for (CategoryResult category : english) {
            // Any koKR item here would mean the cache of the other locale was served.
            assertEquals(CubeEnums.FendevoLocale.enUS, category.getLocale());
        }
    }
}
