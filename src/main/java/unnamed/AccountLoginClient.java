/*
 * Turns account credentials into OAuth-style tokens and refreshes them. Each of the three login
 * entry points posts a form whose returnUrl carries a random nonce and state. It follows at most
 * two redirects by hand, carrying cookies, and reads an authorization code from the final
 * Location. requestAccessToken then trades that code at /connect/token, and refreshAccessToken
 * posts a refresh grant to the same endpoint. Network work runs in AsyncTask.doInBackground;
 * onPostExecute parses the JSON, saves it through AccessTokenManager and passes the reloaded token
 * to onSuccess. Failures reach onFail or onError through main-thread posts.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fendevo.account.AccessToken;
import com.fendevo.account.AccessTokenManager;
import com.fendevo.account.FendevoAccountSdk;
import com.fendevo.account.FendevoHttpException;
import com.fendevo.account.FendevoResponse;
import com.fendevo.account.EnumType;
import com.fendevo.account.callback.FendevoCallback;
import com.fendevo.account.model.ExternalLoginInputModel;
import com.fendevo.account.util.logger.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

/**
 * 로그인 및 액세스 토큰 발급/갱신 요청을 처리
 */
public final class AccountLoginClient {
    /**
     * Shared logger that traces response codes, redirect targets, the parsed target URI and the
     * received code at verbose, info and debug levels.
     */
    private Logger logger = Logger.getInstance();

    /**
     * Timeouts are in milliseconds: 15 * 1000 = 15000 ms, or 15 s. They are set on each login POST
     * and each token request.
     */
    private final int connectTimeout = 15 * 1000;
    private final int readTimeout = 15 * 1000;

    /**
     * The instance holds only the logger and the timeouts, so one client can start several
     * requests; each public call creates its own AsyncTask.
     */
    public AccountLoginClient() {

    }

    /**
     * Failures are found inside doInBackground; they reach the callback on the main thread, where
     * onSuccess runs too.
     */
    private void postFail(final FendevoCallback<AccessToken> callback, final FendevoHttpException exception) {
        // A new Handler bound to the main Looper is made for each post, so this can be called from
        // the AsyncTask worker thread without keeping a Handler field.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread; the caller has already returned null from
                // doInBackground by the time this fires.
                callback.onFail(exception);
            }
        });
    }

    /**
     * This is the main-thread hand-off for thrown exceptions (connect, write, read or parse errors
     * in the worker), delivered to onError instead of onFail.
     */
    private void postError(final FendevoCallback<AccessToken> callback, final Throwable thr) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(thr);
            }
        });
    }

    /**
     * Logs in with an existing Fendevo access token. A POST carries the token and an authorize URL
     * as returnUrl, then at most two manual redirects are followed to get an authorization code,
     * and that code is exchanged for tokens through requestAccessToken.
     */
    public void loginWithAccessToken(String accessToken, final FendevoCallback<AccessToken> callback) {
        // The access token travels through execute and arrives as fetchRequest[0]; the callback is
        // captured from the enclosing final parameter and used by both the worker and the
        // main-thread step.
        new AsyncTask<String, Void, OidcConfig>() {
            // Runs inside doInBackground, so it is kept off the main thread. It returns null on
            // every failure path after posting the failure to the callback.
            protected OidcConfig fetchCode(String... fetchRequest) {
                String url = FendevoAccountSdk.getURL() + "/v1/account/login/fendevo";

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // Automatic redirects are turned off so that the 3xx response's Location and
                    // Set-Cookie headers can be read here; following them automatically would hide
                    // both.
                    connection.setInstanceFollowRedirects(false);

                    // With doOutput set and a body written, HttpURLConnection sends the request as
                    // POST even though no method is set explicitly.
                    connection.setDoOutput(true);

                    Random rand = new SecureRandom();
                    // nextInt(999999) returns 0..999998, so after +100 each value lies in
                    // 100..1000098; a draw of 41, for example, gives "141". Nonce and state stay
                    // local so that the final redirect can be checked against them.
                    String nonce = String.valueOf(rand.nextInt(999999) + 100);
                    String state = String.valueOf(rand.nextInt(999999) + 100);
                    DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
                    // Uri.Builder is used here only to form-encode the body: getEncodedQuery
                    // yields "accessToken=...&returnUrl=..." with the authorize URL
                    // percent-escaped. The body is then written as UTF-8 bytes.
                    postData.write(new Uri.Builder()
                            .appendQueryParameter("accessToken", fetchRequest[0])
                            .appendQueryParameter("returnUrl", OidcUtil.buildAuthorizeUrl(nonce, state))
                            .build()
                            .getEncodedQuery()
                            .getBytes("UTF-8"));
                    postData.flush();
                    // Closing finishes the body; the getResponseCode call below sends the request
                    // and blocks until the status line arrives.
                    postData.close();

                    int responseCode = connection.getResponseCode();
                    boolean isRedirect = false;

                    // Only 302, 301 and 303 count as redirects. Any other status, including 200,
                    // 307 or 308, leaves isRedirect false.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        // A relative Location such as "/connect/authorize?..." gets the SDK base
                        // URL prepended; an absolute value containing "://" is used as is.
                        if (!redirectUrl.contains("://")) {
                            redirectUrl = FendevoAccountSdk.getURL() + redirectUrl;
                        }

                        // Redirects are followed by hand, so the login response's cookies are
                        // collected here and replayed on the next hop as a single Cookie header.
                        List<String> cookieSet = connection.getHeaderFields().get("Set-Cookie");

                        // The second hop is a plain GET with no body. It also keeps redirects off,
                        // so that its own Location, which holds the code, can be read.
                        connection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                        connection.setInstanceFollowRedirects(false);

                        String cookieStr = "";
                        // The cookies are joined with ";" after each one: ["a=1; Path=/", "b=2"]
                        // becomes "a=1; Path=/;b=2;".
                        for (String cookie : cookieSet) {
                            cookieStr += cookie + ";";
                        }
                        connection.addRequestProperty("Cookie", cookieStr);

                        logger.i("Redirect1 to URL : " + redirectUrl);
                    }

                    // After a redirect this reads the second hop's status. Without one, it
                    // re-reads the first response, which was not a 3xx, so the flow ends at
                    // postFail with that code, even when it is 200.
                    responseCode = connection.getResponseCode();
                    isRedirect = false;
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        logger.i("Redirect2 to URL : " + redirectUrl);
                        // fragment(#) 파라미터를 쿼리로 읽기 위해 ?로 치환
                        Uri targetUri = Uri.parse(redirectUrl.replace("#", "?"));

                        logger.d("targetUri : " + targetUri.toString());
                        // A code is accepted only when verifyNonce passes for the returned
                        // id_token against the local nonce and the returned state equals the local
                        // one. If either check fails, control falls through to postFail with the
                        // second response's status.
                        if (OidcUtil.verifyNonce(targetUri.getQueryParameter("id_token"), nonce)
                                && state.equals(targetUri.getQueryParameter("state"))) {
                            String code = targetUri.getQueryParameter("code");
                            // This is the only non-null return. It becomes the argument of
                            // onPostExecute on the main thread.
                            return new OidcConfig(code);
                        }
                    }

                    // Reached when no usable code was found: there was no second redirect, or the
                    // nonce or state check failed. With a null callback the failure is silently
                    // dropped.
                    if (callback != null)
                        postFail(callback, new FendevoHttpException(connection.getResponseCode(), connection.getResponseMessage()));
                } catch (Exception ex) {
                    // Any exception in the sequence (malformed URL, I/O, timeout, encoding) is
                    // printed and posted to onError, and then null is returned.
                    ex.printStackTrace();
                    if (callback != null)
                        postError(callback, ex);
                }
                return null;
            }

            // Runs on the main thread through onPostExecute. A null argument means the failure was
            // already posted, so it stops; otherwise it starts the token exchange as a second
            // AsyncTask.
            protected void handleCode(OidcConfig code) {
                // The AsyncTask default for onPostExecute does nothing, so this call has no effect
                // on the flow.
                super.onPostExecute(code);
                if (code != null) {
                    logger.d("code : " + code.getCode());
                    requestAccessToken(code, callback);
                }
            }

            // Only delegates, so that fetchCode holds the worker-thread logic.
            @Override
            protected OidcConfig doInBackground(String... strings) {
                return fetchCode(strings);
            }

            @Override
            protected void onPostExecute(OidcConfig oidcConfig) {
                handleCode(oidcConfig);
            }
        }.execute(new String[]{accessToken});
    }

    /**
     * Follows the same redirect and code flow as loginWithAccessToken. Here the form carries the
     * username and password, passed through execute as array slots 0 and 1.
     */
    public void loginWithPassword(String username, String password, final FendevoCallback<AccessToken> callback) {
        new AsyncTask<String, Void, OidcConfig>() {
            protected OidcConfig fetchCode(String... fetchRequest) {
                // This endpoint differs from the token-based login; the redirect handling below
                // depends on it answering with a 3xx plus cookies.
                String url = FendevoAccountSdk.getURL() + "/v1/account/login";

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    connection.setInstanceFollowRedirects(false);

                    connection.setDoOutput(true);

                    Random rand = new SecureRandom();
                    // State and nonce use the same range as the other logins, 100..1000098, and
                    // are drawn fresh for every attempt.
                    String nonce = String.valueOf(rand.nextInt(999999) + 100);
                    String state = String.valueOf(rand.nextInt(999999) + 100);
                    DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
                    // The form fields are username, password and returnUrl. fetchRequest[1] exists
                    // only because execute is given a two-element array below.
                    postData.write(new Uri.Builder()
                            .appendQueryParameter("username", fetchRequest[0])
                            .appendQueryParameter("password", fetchRequest[1])
                            .appendQueryParameter("returnUrl", OidcUtil.buildAuthorizeUrl(nonce, state))
                            .build()
                            .getEncodedQuery()
                            .getBytes("UTF-8"));
                    postData.flush();
                    postData.close();

                    int responseCode = connection.getResponseCode();
                    boolean isRedirect = false;

                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        if (!redirectUrl.contains("://")) {
                            redirectUrl = FendevoAccountSdk.getURL() + redirectUrl;
                        }

                        // As in the other logins, the login response's cookies are replayed on the
                        // authorize hop; the session from the password check reaches the next
                        // request only through this header.
                        List<String> cookieSet = connection.getHeaderFields().get("Set-Cookie");

                        connection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                        connection.setInstanceFollowRedirects(false);

                        String cookieStr = "";
                        for (String cookie : cookieSet) {
                            cookieStr += cookie + ";";
                        }
                        connection.addRequestProperty("Cookie", cookieStr);

                        logger.i("Redirect1 to URL : " + redirectUrl);
                    }

                    responseCode = connection.getResponseCode();
                    isRedirect = false;
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        logger.i("Redirect2 to URL : " + redirectUrl);
                        // fragment(#) 파라미터를 쿼리로 읽기 위해 ?로 치환
                        Uri targetUri = Uri.parse(redirectUrl.replace("#", "?"));

                        logger.d("targetUri : " + targetUri.toString());
                        // The nonce and state must match this call's own locals; a code from
                        // another attempt fails here and ends in postFail.
                        if (OidcUtil.verifyNonce(targetUri.getQueryParameter("id_token"), nonce)
                                && state.equals(targetUri.getQueryParameter("state"))) {
                            String code = targetUri.getQueryParameter("code");
                            return new OidcConfig(code);
                        }
                    }

                    // Failure carries the status and message of whichever connection was last
                    // used, either the first POST or the authorize hop.
                    if (callback != null)
                        postFail(callback, new FendevoHttpException(connection.getResponseCode(), connection.getResponseMessage()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback != null)
                        postError(callback, ex);
                }
                return null;
            }

            // Same main-thread continuation as the other logins: null stops here, and a code
            // triggers requestAccessToken with the same callback.
            protected void handleCode(OidcConfig code) {
                super.onPostExecute(code);
                if (code != null) {
                    logger.d("code : " + code.getCode());
                    requestAccessToken(code, callback);
                }
            }

            @Override
            protected OidcConfig doInBackground(String... strings) {
                return fetchCode(strings);
            }

            @Override
            protected void onPostExecute(OidcConfig oidcConfig) {
                handleCode(oidcConfig);
            }
        }.execute(new String[]{username, password});
    }

    /**
     * Same flow again, for an external provider: the form sends the provider's access token, a
     * fixed "ko-KR" culture and the provider enum's name.
     */
    public void loginWithExternalProvider(final ExternalLoginInputModel inputModel, final FendevoCallback<AccessToken> callback) {
        new AsyncTask<ExternalLoginInputModel, Void, OidcConfig>() {
            protected OidcConfig fetchCode(ExternalLoginInputModel... fetchRequest) {
                // The external-login endpoint; the returnUrl, nonce and state handling is
                // identical to the other two logins.
                String url = FendevoAccountSdk.getURL() + "/v1/account/login/external";

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    connection.setInstanceFollowRedirects(false);

                    connection.setDoOutput(true);

                    Random rand = new SecureRandom();
                    String nonce = String.valueOf(rand.nextInt(999999) + 100);
                    String state = String.valueOf(rand.nextInt(999999) + 100);
                    DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
                    // The access token is read from fetchRequest[0] and the provider from the
                    // captured inputModel; both are the same object, since execute is given
                    // {inputModel}.
                    postData.write(new Uri.Builder()
                            .appendQueryParameter("accessToken", fetchRequest[0].getAccessToken())
                            .appendQueryParameter("culture", "ko-KR")
                            .appendQueryParameter("loginProvider", inputModel.getLoginProvider().name())
                            .appendQueryParameter("returnUrl", OidcUtil.buildAuthorizeUrl(nonce, state))
                            .build()
                            .getEncodedQuery()
                            .getBytes("UTF-8"));
                    postData.flush();
                    postData.close();

                    int responseCode = connection.getResponseCode();
                    boolean isRedirect = false;

                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        if (!redirectUrl.contains("://")) {
                            redirectUrl = FendevoAccountSdk.getURL() + redirectUrl;
                        }

                        // Cookies from the external-login response are joined and replayed on the
                        // authorize hop, as in the other logins.
                        List<String> cookieSet = connection.getHeaderFields().get("Set-Cookie");

                        connection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                        connection.setInstanceFollowRedirects(false);

                        String cookieStr = "";
                        for (String cookie : cookieSet) {
                            cookieStr += cookie + ";";
                        }
                        connection.addRequestProperty("Cookie", cookieStr);

                        logger.i("Redirect1 to URL : " + redirectUrl);
                    }

                    responseCode = connection.getResponseCode();
                    isRedirect = false;
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                                || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                            isRedirect = true;
                    }

                    logger.v("Response Code ... " + responseCode);
                    if (isRedirect) {
                        String redirectUrl = connection.getHeaderField("Location");
                        logger.i("Redirect2 to URL : " + redirectUrl);
                        // fragment(#) 파라미터를 쿼리로 읽기 위해 ?로 치환
                        Uri targetUri = Uri.parse(redirectUrl.replace("#", "?"));

                        logger.d("targetUri : " + targetUri.toString());
                        // The id_token and state are read from what was the fragment; the "#" to
                        // "?" swap above lets getQueryParameter see them.
                        if (OidcUtil.verifyNonce(targetUri.getQueryParameter("id_token"), nonce)
                                && state.equals(targetUri.getQueryParameter("state"))) {
                            String code = targetUri.getQueryParameter("code");
                            return new OidcConfig(code);
                        }
                    }

                    // Reached after a non-3xx reply or failed nonce or state checks; the callback
                    // is posted onFail with the last connection's status.
                    if (callback != null)
                        postFail(callback, new FendevoHttpException(connection.getResponseCode(), connection.getResponseMessage()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback != null)
                        postError(callback, ex);
                }
                return null;
            }

            // This is the main-thread step. A non-null OidcConfig leads to the shared token
            // exchange, and null means the error was already delivered.
            protected void handleCode(OidcConfig code) {
                super.onPostExecute(code);
                if (code != null) {
                    logger.d("code : " + code.getCode());
                    requestAccessToken(code, callback);
                }
            }

            @Override
            protected OidcConfig doInBackground(ExternalLoginInputModel... inputModels) {
                return fetchCode(inputModels);
            }

            @Override
            protected void onPostExecute(OidcConfig oidcConfig) {
                handleCode(oidcConfig);
            }
        }.execute(new ExternalLoginInputModel[]{inputModel});
    }

    /**
     * Trades an authorization code for tokens. It is reached only from the three login flows,
     * after a code passed the nonce and state checks.
     */
    private void requestAccessToken(final OidcConfig codeConfig, final FendevoCallback<AccessToken> callback) {
        new AsyncTask<OidcConfig, Void, FendevoResponse>() {
            protected FendevoResponse fetchToken(OidcConfig... request) {
                String url = FendevoAccountSdk.getURL() + "/connect/token";

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Unlike the login requests, the method is set explicitly here; the request is
                    // still a POST because a body is written.
                    connection.setRequestMethod(EnumType.HttpMethod.POST.name());
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
                    // The code comes from the login step. Client id, secret, grant type, scope and
                    // redirect URI come from OidcConfig's getters, which this class does not set
                    // on this path.
                    postData.write(new Uri.Builder()
                            .appendQueryParameter("code", request[0].getCode())
                            .appendQueryParameter("client_id", request[0].getClientId())
                            .appendQueryParameter("client_secret", request[0].getClientSecret())
                            .appendQueryParameter("grant_type", request[0].getGrantType())
                            .appendQueryParameter("scope", request[0].getScope())
                            .appendQueryParameter("redirect_uri", request[0].getRedirectUri())
                            .build()
                            .getEncodedQuery()
                            .getBytes("UTF-8"));
                    postData.flush();
                    postData.close();

                    int responseCode = connection.getResponseCode();
                    logger.i("response code : " + responseCode);
                    // Any 2xx status counts as success. Other statuses are reported through
                    // postFail and yield null.
                    if (responseCode >= 200 && responseCode < 300) {
                        BufferedReader rd = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                        StringBuffer result = new StringBuffer();
                        String line = "";
                        // readLine drops line breaks, so lines are joined with nothing between
                        // them: "{" and "\"a\":1}" become "{\"a\":1}". JSON stays valid because
                        // line breaks there are only whitespace.
                        while ((line = rd.readLine()) != null) {
                            result.append(line);
                        }

                        rd.close();
                        return new FendevoResponse(responseCode, result.toString());
                    } else {
                        if (callback != null)
                            postFail(callback, new FendevoHttpException(
                                    connection.getResponseCode(), connection.getResponseMessage()));

                        // This null tells handleResponse that the failure has already been posted.
                        return null;
                    }
                } catch (Exception ex) {
                    // Exceptions while connecting, writing or reading are printed and posted to
                    // onError; execution then reaches the final return null.
                    ex.printStackTrace();
                    if (callback != null)
                        postError(callback, ex);
                }
                return null;
            }

            // Runs on the main thread, so onSuccess and onError are called directly here, without
            // postFail or postError.
            protected void handleResponse(FendevoResponse response) {
                super.onPostExecute(response);
                if (response != null) {
                    logger.d("response code : " + response.getResponseCode());

                    try {
                        // A body that is not valid token JSON throws JSONException, which becomes
                        // onError. The manager is then left untouched, because saving happens only
                        // after parsing succeeds.
                        AccessToken token = AccessToken.fromJson(response.getResponse());

                        // Saving comes first; the callback then receives loadAccessToken's result
                        // rather than the parsed object itself.
                        AccessTokenManager.getInstance().saveAccessToken(token);

                        if (callback != null)
                            callback.onSuccess(AccessTokenManager.getInstance().loadAccessToken());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        if (callback != null)
                            callback.onError(ex);
                    }
                }
            }

            @Override
            protected FendevoResponse doInBackground(OidcConfig... request) {
                return fetchToken(request);
            }

            @Override
            protected void onPostExecute(FendevoResponse response) {
                handleResponse(response);
            }
        }.execute(codeConfig);
    }

    /**
     * Builds the refresh request on the caller's thread, so accessToken must be non-null here.
     * Only the grant type and the refresh token are set explicitly; the other form fields come
     * from OidcConfig's getters.
     */
    public void refreshAccessToken(AccessToken accessToken, final FendevoCallback<AccessToken> callback) {
        final OidcConfig config = new OidcConfig();
        config.setGrantType("refresh_token");
        config.setRefreshToken(accessToken.getRefreshToken());

        new AsyncTask<OidcConfig, Void, FendevoResponse>() {
            protected FendevoResponse fetchToken(OidcConfig... request) {
                // This is the same token endpoint as the code exchange; only the grant type and
                // the body fields differ.
                String url = FendevoAccountSdk.getURL() + "/connect/token";

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(EnumType.HttpMethod.POST.name());
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    DataOutputStream postData = new DataOutputStream(connection.getOutputStream());
                    // The body has no code field; it carries refresh_token instead, and grant_type
                    // is "refresh_token" as set above.
                    postData.write(new Uri.Builder()
                            .appendQueryParameter("client_id", request[0].getClientId())
                            .appendQueryParameter("client_secret", request[0].getClientSecret())
                            .appendQueryParameter("grant_type", request[0].getGrantType())
                            .appendQueryParameter("scope", request[0].getScope())
                            .appendQueryParameter("redirect_uri", request[0].getRedirectUri())
                            .appendQueryParameter("refresh_token", request[0].getRefreshToken())
                            .build()
                            .getEncodedQuery()
                            .getBytes("UTF-8"));
                    postData.flush();
                    postData.close();

                    int responseCode = connection.getResponseCode();
                    logger.i("response code : " + responseCode);
                    // Only a 2xx reply is read as a body; any other status goes to onFail through
                    // the main-thread post.
                    if (responseCode >= 200 && responseCode < 300) {
                        BufferedReader rd = new BufferedReader(
                                new InputStreamReader(connection.getInputStream()));
                        StringBuffer result = new StringBuffer();
                        String line = "";
                        while ((line = rd.readLine()) != null) {
                            result.append(line);
                        }

                        rd.close();
                        // Returns the raw JSON string with its status for parsing on the main
                        // thread.
                        return new FendevoResponse(responseCode, result.toString());
                    } else {
                        if (callback != null)
                            postFail(callback, new FendevoHttpException(
                                    connection.getResponseCode(), connection.getResponseMessage()));

                        return null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (callback != null)
                        postError(callback, ex);
                }
                return null;
            }

            // Uses the same save-then-reload step as the code exchange: the refreshed token
            // replaces the stored one before onSuccess receives it.
            protected void handleResponse(FendevoResponse response) {
                super.onPostExecute(response);
                if (response != null) {
                    logger.d("response code : " + response.getResponseCode());

                    try {
                        // A malformed refresh reply raises JSONException and reaches onError; the
                        // stored token is then not replaced.
                        AccessToken token = AccessToken.fromJson(response.getResponse());

                        AccessTokenManager.getInstance().saveAccessToken(token);

                        if (callback != null)
                            callback.onSuccess(AccessTokenManager.getInstance().loadAccessToken());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        if (callback != null)
                            callback.onError(ex);
                    }
                }
            }

            @Override
            protected FendevoResponse doInBackground(OidcConfig... request) {
                return fetchToken(request);
            }

            @Override
            protected void onPostExecute(FendevoResponse response) {
                handleResponse(response);
            }
        }.execute(config);
    }
}
