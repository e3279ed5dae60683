/*
 * Runs UpdateDataService_ directly, without the chapter browser. After a sign-in with no stored
 * sections, one handled intent must fetch sections from BackendServer and mark SectionRepository_
 * as updated. onHandleIntent is called on the test thread, so the work is done before the
 * assertions run.
 */
package com.fenvonia.app.fendevo.service;

import android.content.Context;
import android.content.Intent;

import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.testing.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chapter browser starts UpdateDataService_ when no sections are stored: the service fetches
 * the sections of the user's locale from the server and keeps them, so the browser can open.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void fetchesTheSectionsWhenNoneAreStored() {
        Accounts.signInAsLoginUser(context, Accounts.register("student"));
        // Precondition: a fresh sign-in has no sections; without it the later check would prove
        // nothing.
        assertFalse(SectionRepository_.getInstance_(context).isDataUpdated());

        UpdateDataService_ service = Robolectric.buildIntentService(UpdateDataService_.class).create().get();
        // Calling onHandleIntent directly runs the work synchronously instead of on the service's
        // worker thread.
        service.onHandleIntent(UpdateDataService_.intent(context).get());

        // The request log shows the section fetch really reached the server.
        assertTrue(BackendServer.current().requests().toString().contains("GET api-v1.studyapp.example/v1/section"));
        assertTrue(SectionRepository_.getInstance_(context).isDataUpdated());
    }
}
