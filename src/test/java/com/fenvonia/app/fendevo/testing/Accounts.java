/*
 * Makes test users through the app's own API clients against the test server. register posts a v1
 * registration and blocks on the first answer. signIn stores the v1 login result, then trades its
 * access token for a v2 token and stores that too. signInAsLoginUser also replaces
 * SimpleAccountInfo's singleton and fills it with the profile the server returns. The order inside
 * each method matters: every request's headers are built from the context after the previous
 * result has been stored.
 */
package com.fenvonia.app.fendevo.testing;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.account.RegisterInput;
import com.fenvonia.api.api.model.v2.TokenInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.account.AccountApiServiceClient;
import com.fenvonia.app.fendevo.network.api.user.UserApiServiceClient;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

/**
 * Users for tests, registered on the replacement server as the app registers them, and signed in
 * (v1 and v2 tokens kept where the app keeps them).
 */
public final class Accounts {

    private Accounts() {
    }

    /**
     * The username is the nickname at a fixed test domain, with one fixed password used for both
     * password fields. blockingFirst holds the test thread until the server answers. The result is
     * the LoginResult that signIn takes.
     */
    public static LoginResult register(String nickname) {
        RegisterInput input = new RegisterInput();
        input.setUsername(nickname + "@example.com");
        input.setPassword("secret-12");
        input.setConfirmPassword("secret-12");
        input.setNickname(nickname);
        return ApiServiceGenerator.createService(AccountApiServiceClient.class, CubeEnums.Server.v1)
                .getRegisterResult(input).blockingFirst();
    }

    /** Makes the user the signed-in one. */
    public static void signIn(Context context, LoginResult login) {
        // The v1 result is stored first; the headers for the v2 token request below are built from
        // the context only after this.
        FendevoCubeApi2.getInstance().SetAuthentication(context, login);
        TokenResult v2 = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getV2Token(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), new TokenInput(login.getAccessToken()))
                .blockingFirst();
        // The v2 token is stored in the same place, so the app's later v1 and v2 calls both carry
        // a signed-in user.
        FendevoCubeApi2.getInstance().SetAuthentication(context, v2);
    }

    /** Forgets the signed-in user that SimpleAccountInfo, a singleton, keeps from an earlier test in this JVM. */
    public static void forgetSignedInUser() {
        // Sets the static field "instance" to null by reflection, so the next getInstance builds a
        // new holder. If the field is renamed or missing, the test fails with an AssertionError
        // instead of silently keeping old state.
        try {
            java.lang.reflect.Field instance = SimpleAccountInfo.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs the user in and keeps it as the app's login user, as the app's sign-in ends (SimpleAccountInfo, a
     * process-wide holder, made afresh for this test's application); the user as the server keeps it.
     */
    public static PrivateUserProfileResult signInAsLoginUser(Context context, LoginResult login) {
        signIn(context, login);
        // Cleared only after signIn, so the getInstance call below makes its holder while this
        // test's tokens are already stored.
        forgetSignedInUser();
        // The v2 client calls the ME address, but with headers built for the v1 server.
        PrivateUserProfileResult me = ApiServiceGenerator.createService(UserApiServiceClient.class, CubeEnums.Server.v2)
                .getMyUserInfo(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1), FendevoCubeUrl.ME.toString())
                .blockingFirst();
        SimpleAccountInfo.getInstance(context).setLoginUser(me);
        return me;
    }
}
