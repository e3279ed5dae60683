/*
 * Runs SectionRepository against a local BackendServer that is started before and stopped after
 * each test, using the default v1 headers from FendevoCubeApi2. Each repository call is observed
 * through test() and awaited for up to 15 seconds, so a source that never ends fails its assertion
 * instead of blocking the run. The second test first fills the local section store for koKR
 * straight from the remote source and only then builds a repository and asks it for enUS.
 */
package com.fenvonia.app.fendevo.data.repository.section;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.section.SectionLocalDataSource;
import com.fenvonia.app.fendevo.data.source.section.SectionRemoteDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertFalse;

/**
 * A locale the server has no sections for (jaJP) gives no categories, no sections of a grade and no
 * section of a category, each without an error. Sections kept for one locale leave another uncached:
 * its categories come from the server, though the shared save time calls the cache fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Each test gets a fresh server, so rows and request logs from one test do not reach the
        // next.
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aLocaleWithoutSectionsGivesNothingWithoutAnError() {
        SectionRepository repository = SectionRepository.newInstance(context);
        Map<String, String> header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
        CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.jaJP;

        // The category call must emit exactly one value, an empty list, and no error.
        repository.getSectionCategories(locale, header).test().awaitDone(15, TimeUnit.SECONDS)
                .assertNoErrors().assertValue(Collections.<CubeEnums.FendevoCategory>emptyList());
        repository.getSections(locale, CubeEnums.GradeFlag.Grade1, header).test().awaitDone(15, TimeUnit.SECONDS)
                .assertNoErrors().assertValue(Collections.emptyList());
        // Unlike the two list calls, a single section that is missing produces no item at all and
        // simply completes.
        repository.getSection(locale, CubeEnums.GradeFlag.Grade1, CubeEnums.FendevoCategory.Math, header).test()
                .awaitDone(15, TimeUnit.SECONDS).assertNoErrors().assertNoValues().assertComplete();
    }

    @Test
    public void anotherLocaleThanTheSavedOneIsLoadedFromTheServer() {
        Map<String, String> header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
        // blockingFirst waits for the remote source's first list, so the koKR sections are saved
        // before the repository is created.
        SectionLocalDataSource.getInstance(context).saveSections(CubeEnums.FendevoLocale.koKR,
                SectionRemoteDataSource.getInstance(context).getSections(CubeEnums.FendevoLocale.koKR, header).blockingFirst());

        List<CubeEnums.FendevoCategory> english = SectionRepository.newInstance(context)
                .getSectionCategories(CubeEnums.FendevoLocale.enUS, header).test().awaitDone(15, TimeUnit.SECONDS)
                .assertNoErrors().assertValueCount(1).values().get(0);
        // A non-empty result shows the English categories were fetched and were not taken from the
        // koKR sections saved above.
        assertFalse(english.isEmpty());
    }
}
