/*
 * Exercises the Retrofit clients made by ApiServiceGenerator against a fresh BackendServer. A user
 * registers through the v1 account client, and the returned LoginResult is stored with
 * FendevoCubeApi2.SetAuthentication. The v2 user client then fetches the profile using
 * FendevoCubeApi2.getDefaultHeaders. The server's request log shows which calls reached it, which
 * lets the offline test prove the second answer never went out. Every call blocks with
 * blockingFirst, so no looper idling is needed.
 */
package com.fenvonia.app.fendevo.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Retrofit clients reach the replacement server: a registration's token, stored as the app
 * stores it, goes out in FendevoCubeApi2's default headers and gets the user's own profile back;
 * without it the server refuses with 401. Offline, the last answer comes from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceGeneratorTest {

    @Before
    public void startServer() {
        BackendServer.start();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void defaultHeadersCarryTheStoredTokenToTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        // A v2 client, yet it is given v1 headers and the ME URL; the request log checked below
        // shows the v1 host and path the call reached.
        UserApiServiceClient userApi = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
        try {
            // Nothing is stored yet, so the headers carry no token and the server answers 401,
            // which blockingFirst raises as an HttpException.
            userApi.getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1),
                    FendevoCubeUrl.ME.toString()).blockingFirst();
            // Reached only if the server returned a profile without a token.
            fail("the profile was given without a token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }

        RegisterInput input = new RegisterInput();
        input.setUsername("mina@example.com");
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        input.setNickname("mina");
        // Registration returns a LoginResult directly, so the user is signed up and holds a token
        // in one step.
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        // Stores the token where getDefaultHeaders reads it; the headers for the next call are
        // built after this, so they carry it.
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);

        PrivateUserProfileResult me = userApi.getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1),
                FendevoCubeUrl.ME.toString()).blockingFirst();
        // The id from registration matches the profile's, so the token identified this very user.
        assertEquals(login.getId(), me.getId());
        assertEquals("mina", me.getNickname());
        assertEquals("mina@example.com", me.getEmail());
        // The host and path the server saw for the profile call.
        assertTrue(BackendServer.current().requests().toString().contains("GET api-v1.studyapp.example/v1/me"));
    }

    @Test
    public void offlineTheCachedAnswerIsShownWithoutReachingTheServer() {
        Context context = RuntimeEnvironment.getApplication();
        RegisterInput input = new RegisterInput();
        input.setUsername("joon@example.com");
        input.setPassword("secret-34");
        input.setConfirmPassword("secret-34");
        input.setNickname("joon");
        LoginResult login = ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        UserApiServiceClient userApi = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2);
        userApi.getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FendevoCubeUrl.ME.toString())
                .blockingFirst();
        // The request count after one online call; any further request would raise it.
        int reached = BackendServer.current().requests().size();

        // With no active network the app sees itself offline, and the same URL is expected to be
        // answered from the cache.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivateUserProfileResult me = userApi.getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1),
                FendevoCubeUrl.ME.toString()).blockingFirst();

        assertEquals("joon", me.getNickname());
        // An unchanged count: the offline answer came without a request.
        assertEquals(reached, BackendServer.current().requests().size());
    }
}
