package com.fenvonia.app.fendevo.service;

import android.content.Context;
import android.content.Intent;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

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
        RegisterInput input = new RegisterInput();
        input.setUsername("student@example.com");
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        PrivateUserProfileResult me = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FendevoCubeUrl.ME.toString())
                .blockingFirst();
        SimpleAccountInfo.getInstance(context).setLoginUser(me);
        assertFalse(SectionRepository_.getInstance_(context).isDataUpdated());

        UpdateDataService_ service = Robolectric.buildIntentService(UpdateDataService_.class).create().get();
        service.onHandleIntent(UpdateDataService_.intent(context).get());

        assertTrue(BackendServer.current().requests().toString().contains("GET api-v1.studyapp.example/v1/section"));
        assertTrue(SectionRepository_.getInstance_(context).isDataUpdated());
    }
}
