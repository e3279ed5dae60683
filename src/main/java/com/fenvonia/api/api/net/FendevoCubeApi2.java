/*
 * Builds and dispatches HTTP calls to the app's v1 and v2 backends and to a few fixed absolute
 * URLs. Tokens live in the default SharedPreferences. The SetAuthentication overloads write them,
 * and buildRequestForServer reads the one for the chosen server into a Bearer Authorization header
 * on a fresh HttpRequest. Each API method then sets the URL, method, request type, query
 * parameters and a JSON or multipart body, and hands the request with the caller's handler to
 * AsyncHttpConnection, or to SyncHttpConnection in the Sync methods and RegisterToken. GetV2Token
 * trades the stored v1 token for a v2 one, so a v1 login has to come first. Setup errors are
 * printed and the request is usually still started, while several methods skip sending when a
 * required id is zero, so the handler then gets no callback.
 */
package com.fenvonia.api.api.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fendevo.account.AccessToken;
import com.fendevo.account.FendevoLoginManager;
import com.danielpark.httpconnection.AsyncHttpConnection;
import com.danielpark.httpconnection.SyncHttpConnection;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.ContentType;
import com.danielpark.httpconnection.type.RequestType;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.apiinterface.AccountApiInterface;
import com.fenvonia.api.api.listener.apiinterface.AutoAnswerApiInterface;
import com.fenvonia.api.api.listener.apiinterface.BapullerApiInterface;
import com.fenvonia.api.api.listener.apiinterface.BoardApiInterface;
import com.fenvonia.api.api.listener.apiinterface.CommonApiInterface;
import com.fenvonia.api.api.listener.apiinterface.FolderApiInterface;
import com.fenvonia.api.api.listener.apiinterface.FriendsApiInterface;
import com.fenvonia.api.api.listener.apiinterface.GroupApiInterface;
import com.fenvonia.api.api.listener.apiinterface.InAppApiInterface;
import com.fenvonia.api.api.listener.apiinterface.NoticeApiInterface;
import com.fenvonia.api.api.listener.apiinterface.PromotionApiInterface;
import com.fenvonia.api.api.listener.apiinterface.QuestionApiInterface;
import com.fenvonia.api.api.listener.apiinterface.ReplyApiInterface;
import com.fenvonia.api.api.listener.apiinterface.StatApiInterface;
import com.fenvonia.api.api.listener.apiinterface.TalkApiInterface;
import com.fenvonia.api.api.listener.apiinterface.TuteeApiInterface;
import com.fenvonia.api.api.listener.apiinterface.TutorApiInterface;
import com.fenvonia.api.api.listener.apiinterface.UserApiInterface;
import com.fenvonia.api.api.model.BapullerListQuery;
import com.fenvonia.api.api.model.BoardPostBestQueryInput;
import com.fenvonia.api.api.model.CommentInput;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.DayOfWeek;
import com.fenvonia.api.api.model.CubeEnums.Gender;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeEnums.GroupMembership;
import com.fenvonia.api.api.model.CubeEnums.Operation;
import com.fenvonia.api.api.model.CubeEnums.Platform;
import com.fenvonia.api.api.model.CubeEnums.RelationType;
import com.fenvonia.api.api.model.CubeEnums.Scope;
import com.fenvonia.api.api.model.CubeEnums.Stuff;
import com.fenvonia.api.api.model.CubeEnums.TutorVisibility;
import com.fenvonia.api.api.model.CubeEnums.Verb;
import com.fenvonia.api.api.model.CubeEnums.ViewMode;
import com.fenvonia.api.api.model.CubeFolderItemInput;
import com.fenvonia.api.api.model.CubeLoginUserPut;
import com.fenvonia.api.api.model.CubeNoticeQuery;
import com.fenvonia.api.api.model.CubeQuestionInput;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.api.api.model.CubeReplyQuery;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.api.api.model.FolderUpdateInput;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupRecentActivityQueryInput;
import com.fenvonia.api.api.model.GroupRecommendationQueryInput;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.MarketingAgreementModel;
import com.fenvonia.api.api.model.RelatedQuestionQueryInput;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.model.ReportInput;
import com.fenvonia.api.api.model.StatusInput;
import com.fenvonia.api.api.model.TalkInput;
import com.fenvonia.api.api.model.TalkQueryInput;
import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.api.api.model.autoanswer.CubeFendevoSurveyInput;
import com.fenvonia.api.api.model.board.CommentQueryInput;
import com.fenvonia.api.api.model.board.CubeBoardCommentInput;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.promotion.CubePromoJoinInput;
import com.fenvonia.api.api.model.v2.inapp.GooglePurchaseDataInput;
import com.fenvonia.api.api.model.v2.question.QuestionQueryModel;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsQueryModel;
import com.fenvonia.api.api.model.v2.tutee.TuteeInput;
import com.fenvonia.api.api.model.v2.tutee.TuteeQueryInput;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.LessonPlan;
import com.fenvonia.api.api.model.v2.tutor.Survey;
import com.fenvonia.api.api.model.v2.tutor.TutorCounselRequestInput;
import com.fenvonia.api.api.model.v2.tutor.TutorInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.api.api.util.ContentUtil;
import com.fenvonia.api.api.util.LocaleUtil;
import com.fenvonia.app.fendevo.model.CommonValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single client for every API area; each method builds one HttpRequest and hands it to
 * AsyncHttpConnection or SyncHttpConnection, and the result reaches only the given handler.
 * Requests go to the v1 endpoints (FendevoCubeUrl) or the v2 endpoints (FendevoCubeUrl2), and each
 * sends that server's own bearer token.
 */
public class FendevoCubeApi2 implements AccountApiInterface, AutoAnswerApiInterface, BapullerApiInterface, BoardApiInterface, CommonApiInterface,
        FolderApiInterface, FriendsApiInterface, GroupApiInterface, InAppApiInterface, NoticeApiInterface, PromotionApiInterface, QuestionApiInterface,
        ReplyApiInterface, StatApiInterface, TalkApiInterface, TuteeApiInterface, TutorApiInterface, UserApiInterface {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one object,
     * and the private constructor leaves that method as the only way to get one. The class keeps
     * no other instance state, so every token is read again from SharedPreferences on each
     * request.
     */
    private static FendevoCubeApi2 instance;

    /**
     * Keys into the default SharedPreferences that the setters and getters share. PrefAuthKey
     * holds the v1 access token, PrefAuth2Key the v2 token, PrefRefreshAuthKey the v1 refresh
     * token, PrefAuthKeyExpireDate the v1 expiry in epoch milliseconds, PrefUserIdKey the numeric
     * user id and PrefUserNameKey the display name. Renaming a key orphans any value already
     * stored under the old name.
     */
    public static final String PrefAuthKey = "AuthenticationKey";
    public static final String PrefAuth2Key = "Authentication2Key";
    public static final String PrefAccessToken = "AccessToken";
    public static final String PrefRefreshAuthKey = "RefreshAuthenticationKey";
    public static final String PrefAuthKeyExpireDate = "AuthenticationKeyExpireDate";
    public static final String PrefAccessTokenExpireDate = "AccessTokenExpireDate";
    public static final String PrefUserIdKey = "USER_ID";
    public static final String PrefUserNameKey = "USER_NAME";

    /**
     * Header name used both on HttpRequest objects and in the map from getDefaultHeaders. Wherever
     * it is set, its value is the word Bearer, a space, then the token.
     */
    public static final String AuthHeader = "Authorization";

    /**
     * Returns the one shared client and creates it on the first call. Synchronizing the method
     * stops two threads from each building their own instance.
     */
    @Deprecated
    public static synchronized FendevoCubeApi2 getInstance() {
        if (instance == null) {
            instance = new FendevoCubeApi2();
        }
        return instance;
    }

    private FendevoCubeApi2() {}

    /**
     * Stores the v1 session from a login response. Nothing is written when the context or result
     * is null or the id is 0, so a failed or empty login leaves the earlier tokens in place.
     * getExpires() must be non-null, because getTime() is called on it without a check.
     */
    public synchronized void SetAuthentication(Context appContext, LoginResult loginUser) {

        if (appContext != null && loginUser != null && loginUser.getId() != 0) {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            // Each value gets its own edit() and apply(), so the four keys are saved as four
            // separate commits rather than as one batch.
            sharedpreferences.edit().putInt(PrefUserIdKey, loginUser.getId()).apply();
            sharedpreferences.edit().putString(PrefAuthKey, loginUser.getAccessToken()).apply();
            // The expiry is kept as epoch milliseconds so that isExpiredV1Token can compare it
            // directly with System.currentTimeMillis().
            sharedpreferences.edit().putLong(PrefAuthKeyExpireDate, loginUser.getExpires().getTime()).apply();
            sharedpreferences.edit().putString(PrefRefreshAuthKey, loginUser.getRefreshToken()).apply();
        }
    }

    /**
     * Stores the v2 token, typically the result of GetV2Token. A null result or an empty token
     * leaves any earlier v2 token untouched. Only PrefAuth2Key is written, so the v1 values stay
     * as they were.
     */
    public synchronized void SetAuthentication(Context appContext, TokenResult tokenResult) {
        if (appContext != null && tokenResult != null && !StringUtil.isNullorEmpty(tokenResult.getToken())) {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            sharedpreferences.edit().putString(PrefAuth2Key, tokenResult.getToken()).apply();
        }
    }

    /**
     * v1, v2 Authentication 이 모두 설정되었는지 확인한다.
     * @param appContext
     * @return
     */
    public boolean HasAuthentication(Context appContext) {
        // The && short-circuits: when the v1 token is blank, the v2 key is never read. Both tokens
        // must be non-blank for true, so a user who holds only a v1 token still gets false and
        // still needs GetV2Token.
        return HasAuthentication(appContext, CubeEnums.Server.v1) && HasAuthentication(appContext, CubeEnums.Server.v2);
    }

    /**
     * Treats the v1 token as expired once fewer than 90 days remain before its stored expiry. A
     * null context returns false, which callers read as not expired.
     */
    public boolean isExpiredV1Token(Context appContext) {
        if (appContext == null) {
            return false;
        }

        boolean isExpired = true;
        long currentTime = System.currentTimeMillis();

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        long tokenExpiredAt = sharedpreferences.getLong(PrefAuthKeyExpireDate, 0);

        // Worked example. With a stored expiry of now plus 100 days, subtracting 90 days gives now
        // plus 10 days, which is later than now, so the method returns false. With now plus 30
        // days the shifted value is 60 days in the past, so it returns true. A missing key reads
        // as 0, and 0 minus 90 days is negative, so it also returns true.
        tokenExpiredAt -= TimeUnit.DAYS.toMillis(90);

        if (tokenExpiredAt > currentTime) {
            isExpired = false;
        }

        return isExpired;
    }

    /**
     * Static, unlike the token setters, so it can be called without getInstance. A null or empty
     * name leaves the stored name as it is.
     */
    public static synchronized void SetUserDisplayName(Context appContext, String displayName) {
        if (appContext != null && !StringUtil.isNullorEmpty(displayName)) {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            sharedpreferences.edit().putString(PrefUserNameKey, displayName).apply();
        }
    }

    /**
     * Checks one server's token key for a non-blank value. Server.None matches neither case, so
     * for it the method always returns false. The context goes straight to PreferenceManager with
     * no null check here.
     */
    @Deprecated
    public boolean HasAuthentication(Context appContext, CubeEnums.Server serverVersion) {
        boolean HasAuthentication = false;
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        switch (serverVersion) {
            case v1:
                final String v1Token = sharedpreferences.getString(PrefAuthKey, "");
                HasAuthentication = Text.isNotBlank(v1Token);
                break;
            case v2:
                final String v2Token = sharedpreferences.getString(PrefAuth2Key, "");
                HasAuthentication = Text.isNotBlank(v2Token);
                break;
        }

        return HasAuthentication;
    }

    /**
     * Returns the stored v1 token. A null context or a missing key gives an empty string, so
     * callers can run a blank check without guarding against null.
     */
    public String getAuth(Context appContext) {
        String Authentication = "";
        if (appContext != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
            Authentication = sharedPref.getString(PrefAuthKey, "");
        }
        return Authentication;
    }

    /**
     * Same lookup as getAuth, but for the v2 token under PrefAuth2Key.
     */
    public String getAuth2(Context appContext) {
        String Authentication = "";
        if (appContext != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
            Authentication = sharedPref.getString(PrefAuth2Key, "");
        }
        return Authentication;
    }

    /**
     * Returns the v1 refresh token saved by SetAuthentication(LoginResult), with the same
     * empty-string fallback as getAuth.
     */
    public String getRefreshAuth(Context appContext) {
        String refreshAuthentication = "";
        if (appContext != null) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
            refreshAuthentication = sharedPref.getString(PrefRefreshAuthKey, "");
        }
        return refreshAuthentication;
    }

    /**
     * Shortcut used by most of the v1 endpoints below; it always attaches the v1 token.
     */
    @Deprecated
    private HttpRequest buildRequest(Context appContext) {
        return buildRequestForServer(appContext, CubeEnums.Server.v1);
    }
    /**
     * Every request that carries stored credentials starts here. v1 and v2 each pick their own
     * token key, and Server.None adds no Authorization header at all, which the login,
     * registration, token exchange and public lookups depend on. A missing token still produces
     * the header, holding just the word Bearer and a trailing space, because the stored default is
     * an empty string.
     */
    @Deprecated
    private HttpRequest buildRequestForServer(Context appContext, CubeEnums.Server serverVersion) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        HttpRequest request = new HttpRequest();
        switch (serverVersion) {
            case v1:
                request.addHeader(AuthHeader, "Bearer " +  sharedPref.getString(PrefAuthKey, ""));
                break;
            case v2:
                request.addHeader(AuthHeader, "Bearer " + sharedPref.getString(PrefAuth2Key, ""));
                break;
        }

        // The User-Agent copies the JVM http.agent property. Any exception thrown while adding it
        // is swallowed, so a missing agent string does not stop the request from being built.
        try {
            request.addHeader("User-Agent", System.getProperty("http.agent"));
        } catch (Exception e) {
        }

        return request;
    }

    /**
     * Header map for callers that build requests themselves. A cached access token from
     * FendevoLoginManager wins when it exists and is not marked dirty. Otherwise the stored token
     * for the requested server is used. Server.None yields no Authorization header.
     */
    public static Map<String, String> getDefaultHeaders(Context appContext, CubeEnums.Server serverVersion) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        Map<String, String> headers = new HashMap<>();
        // check for access token and authentication
        if(FendevoLoginManager.newInstance().hasAccessToken() && !FendevoLoginManager.newInstance().isAccessTokenDirty()) {
            // The cached token is read only after both the has-token check and the dirty check
            // pass. If getCachedAccessToken still returns null, this branch falls back to the
            // stored per-server token, exactly as the outer else branch does.
            AccessToken accessToken = FendevoLoginManager.newInstance().getCachedAccessToken();
            if(accessToken != null) {
                headers.put(AuthHeader, "Bearer " + accessToken.getAccessToken());
            } else {
                switch (serverVersion) {
                    case v1:
                        headers.put(AuthHeader, "Bearer " + sharedPref.getString(PrefAuthKey, ""));
                        break;
                    case v2:
                        headers.put(AuthHeader, "Bearer " + sharedPref.getString(PrefAuth2Key, ""));
                        break;
                }
            }
        } else {
            // Server.None matches neither case, so in that case the map holds only the User-Agent
            // entry.
            switch (serverVersion) {
                case v1:
                    headers.put(AuthHeader, "Bearer " + sharedPref.getString(PrefAuthKey, ""));
                    break;
                case v2:
                    headers.put(AuthHeader, "Bearer " + sharedPref.getString(PrefAuth2Key, ""));
                    break;
            }
        }

        // HashMap accepts null values, so a missing http.agent property leaves a User-Agent entry
        // whose value is null. Code that copies these headers has to handle that.
        try {
            headers.put("User-Agent", System.getProperty("http.agent"));
        } catch (Exception e) {
        }

        return headers;
    }

    /**
     * Trades the stored v1 token for a v2 token. It posts the v1 token as the JSON field token to
     * the v2 TOKEN endpoint, with no Authorization header. With no v1 token the body is an empty
     * JSON object, so a v1 login must have succeeded first. This method stores nothing; the
     * response only reaches the handler, and saving the v2 token needs a separate call such as
     * SetAuthentication(TokenResult).
     */
    @Override
    public void GetV2Token(Context appContext, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            // All setup runs inside one try. A MalformedURLException or JSONException is only
            // printed, and the request is then started with whatever was set before the failure;
            // most methods below follow this same pattern.
            request.setURL(FendevoCubeUrl2.TOKEN.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jsonData = new JSONObject();
            if(HasAuthentication(appContext, CubeEnums.Server.v1)){
                jsonData.put("token", PreferenceManager.getDefaultSharedPreferences(appContext).getString(PrefAuthKey, ""));
            }
            request.addBody(jsonData.toString());
            request.setContentType(ContentType.getApplicationJson());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Password login against the v1 TOKEN endpoint. It sends form-encoded grant_type, username and
     * password fields, the shape of the OAuth 2.0 password grant, without an Authorization header.
     * Nothing is stored here; the parsed reply has to be passed to SetAuthentication(LoginResult)
     * by the caller.
     */
    @Override
    public void Login(Context appContext, final String username, final String password, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            request.setURL(FendevoCubeUrl.TOKEN.toString(true, false));
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("grant_type", "password");
            request.addParameter("username", username);
            request.addParameter("password", password);
            request.setContentType(ContentType.getApplicationXWwwFormUrlencoded());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Third-party login: posts the external access token as Token, together with a Locale, to the
     * v1 NAVER_LOGIN endpoint without stored credentials.
     */
    @Override
    public void NaverLogin(Context appContext, String AccessToken, CubeEnums.FendevoLocale locale, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            request.setURL(FendevoCubeUrl.NAVER_LOGIN.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jsonData = new JSONObject();
            // A null locale falls back to LocaleUtil's default, with enUS as its fallback, and is
            // sent as a name string. A non-null locale is put as the enum object itself.
            jsonData.put("Locale", (locale == null) ? LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).name() : locale);
            jsonData.put("Token", AccessToken);
            request.addBody(jsonData.toString());
            request.setContentType(ContentType.getApplicationJson());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Third-party login on the v1 FACEBOOK_LOGIN endpoint, sending the token, user id and user
     * name. A null user name becomes an empty string, so the UserName key is always present,
     * because a null value would drop the key from the JSONObject.
     */
    @Override
    public void FacebookLogin(Context appContext, String accessToken, String userId, String userName, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            request.setURL(FendevoCubeUrl.FACEBOOK_LOGIN.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jsonData = new JSONObject();
            jsonData.put("Token", accessToken);
            jsonData.put("UserId", userId);
            jsonData.put("UserName", userName == null ? "" : userName);

            request.addBody(jsonData.toString());
            request.setContentType(ContentType.getApplicationJson());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Creates an account on the v1 REGISTER endpoint without stored credentials. The user name is
     * also sent as Email, Locale comes from LocaleUtil with an enUS fallback, and Grade is the
     * flag's name.
     */
    @Override
    public void Register(Context appContext, final String username, final String password, final String confirmpassword, final CubeEnums.GradeFlag gradeFlag, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            request.setURL(FendevoCubeUrl.REGISTER.toString(false));
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();

            jData.put("UserName", username);
            jData.put("Email", username);
            jData.put("NickName", username.contains("@") ? username.split("@")[0] : username);
            jData.put("Password", password);
            jData.put("ConfirmPassword", confirmpassword);
            jData.put("Locale", LocaleUtil.getDefaultLocale(CubeEnums.FendevoLocale.enUS).name());
            jData.put("Grade", gradeFlag.name());

            // IsGradeReliable is added only for a real grade. With GradeFlag.None the key is left
            // out rather than sent as false.
            if (gradeFlag != CubeEnums.GradeFlag.None) {
                jData.put("IsGradeReliable", true);
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Deletes the current account on the v1 UNREGISTER endpoint, sending the reason name and the
     * trimmed leaving message. leftMessage must be non-null, since trim() is called on it
     * directly.
     */
    @Override
    public void UnRegister(final Context appContext, CubeEnums.LeftReason leftReason, final String leftMessage, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.UNREGISTER.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();

            jData.put("LeftReason", leftReason.name());
            jData.put("LeavingMessage", leftMessage.trim());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Replaces the account address with a PUT on the v2 USER/address path, authenticated with the
     * v2 token.
     */
    @Override
    public void UpdateAccountAddress(final Context appContext, Address data, AsyncHttpResponseHandler responseInterface){
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString() + "/address");
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();

            // Level0 is always this fixed literal, and data.getLevel0() is never read, so every
            // saved address has the same top level. Only levels 1 to 3 come from the Address.
            jData.put("Level0", "대한민국");
            jData.put("Level1", data.getLevel1());
            jData.put("Level2", data.getLevel2());
            jData.put("Level3", data.getLevel3());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Reads back, from the same v2 path, the address that UpdateAccountAddress writes.
     */
    @Override
    public void GetAccountAddress(final Context appContext, JsonHttpResponseHandler responseInterface){
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString() + "/address");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Asks the v1 USER_ID_EXIST endpoint whether a user name is taken, passing the name as the
     * username query parameter.
     */
    @Override
    public void GetUserIdExist(final Context appContext, final String userID, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.USER_ID_EXIST.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("username", userID);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Fetches the signed-in user's own record from v1 ME. No id is passed, so the v1 bearer token
     * is the only identifying input.
     */
    @Override
    public void GetAccountInfo(final Context appContext, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.ME.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetUserInfo(final Context appContext, final int userId, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {
            request.setURL(FendevoCubeUrl.USER.toString() + "/" + userId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // When userId is 0 the request is built but never sent, so the handler gets no callback at
        // all. Callers must not wait on it for that input.
        if (userId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * Same zero-id guard as GetUserInfo, but against the v2 USER path with the v2 token.
     */
    @Override
    public void GetUserV2Info(final Context appContext, final int userId, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString() + "/" + userId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (userId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * Updates the profile with a multipart PUT to v1 ACCOUNT. addUserPutParams decides which form
     * fields and image files go in, and it runs after the URL and method are set.
     */
    @Override
    public void PutUserInfo(Context appContext, CubeLoginUserPut data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.ACCOUNT.toString());
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.MULTI_PART);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Because the helper returns the request it was given when that request is non-null, the
        // reassignment keeps the URL and method set above.
        request = addUserPutParams(request, data);
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Builds the same request as PutUserInfo but hands it to SyncHttpConnection instead of
     * AsyncHttpConnection.
     */
    @Override
    public void PutUserInfoSync(Context appContext, CubeLoginUserPut data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.ACCOUNT.toString());
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.MULTI_PART);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        request = addUserPutParams(request, data);
        SyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * Lists a user's roles from v1 USER/{id}/roles. Unlike GetUserInfo, an id of 0 is still sent.
     */
    @Override
    public void GetUserRoles(final Context appContext, final int userid, final JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.USER.toString() + "/" + userid + "/roles");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Lists v1 users. The search text is sent as query only when it has non-blank characters;
     * otherwise the list endpoint is called without a filter.
     */
    @Override
    public void GetUserList(final Context appContext, final String search, final JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.USER.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            if (Text.isNotBlank(search))
                request.addParameter("query", search);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 마케팅 수신동의 설정값 가져오기
     * @param appContext
     * @param jsonHttpResponseHandler
     */
    @Override
    public void GetUserMarketing(Context appContext, JsonHttpResponseHandler jsonHttpResponseHandler) {
        // Reads the three marketing consent flags, sms, email and push, from v2 USER_MARKETING
        // using the v2 token.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER_MARKETING.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, jsonHttpResponseHandler, null);
    }

    /**
     * 마케팅 수신동의 예/아니오 로 설정하기
     * @param appContext
     * @param marketingAgreementModel
     * @param handler
     */
    @Override
    public void PostUserMarketing(Context appContext, MarketingAgreementModel marketingAgreementModel, AsyncHttpResponseHandler handler) {
        // PostUserMarketing and PutUserMarketing send the same three-boolean body to the same URL
        // and differ only in the HTTP method, so the caller chooses which one to use.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER_MARKETING.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject data = new JSONObject();
            data.put("smsAgreement", marketingAgreementModel.isSmsAgreement());
            data.put("emailAgreement", marketingAgreementModel.isEmailAgreement());
            data.put("pushAgreement", marketingAgreementModel.isPushAgreement());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(data.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, handler, null);
    }

    /**
     * 마케팅 수신동의 예/아니오 로 설정하기
     * @param appContext
     * @param marketingAgreementModel
     * @param handler
     */
    @Override
    public void PutUserMarketing(Context appContext, MarketingAgreementModel marketingAgreementModel, AsyncHttpResponseHandler handler) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER_MARKETING.toString());
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject data = new JSONObject();
            data.put("smsAgreement", marketingAgreementModel.isSmsAgreement());
            data.put("emailAgreement", marketingAgreementModel.isEmailAgreement());
            data.put("pushAgreement", marketingAgreementModel.isPushAgreement());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(data.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, handler, null);
    }

    /**
     * 게시글 조회
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void GetBoardposts(Context appContext, CubeBoardInput data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            // 전체 Category 는 파라미터로 보내지 않는다.
            if (data.getCategory() != null && !data.getCategory().equals(CubeEnums.BoardCategory.전체))
                request.addParameter("Category", data.getCategory().name());
            // A null locale sends the koKR enum object itself rather than its name(), while a set
            // locale is sent by name().
            if (data.getLocale() != null)
                request.addParameter("Locale", data.getLocale().name());
            else
                request.addParameter("Locale", CubeEnums.FendevoLocale.koKR);

            // UserId 가 있을 때만 전달한다.
            if (data.getUserId() > 0)
                request.addParameter("UserId", data.getUserId());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 게시글 등록
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostBoardpost(Context appContext, CubeBoardInput data, JsonHttpResponseHandler responseInterface) {

        // Every body field here is optional. A null title, text, category or doc type simply
        // leaves that key out of the JSON.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();

            if (data.getTitle() != null)
                jData.put("Title", data.getTitle().trim());
            // Only Text goes through ContentUtil.replaceBlockedWord, after trimming. Title is
            // trimmed but sent without that filter.
            if (data.getText() != null)
                jData.put("Text", ContentUtil.replaceBlockedWord(appContext, data.getText().trim()));
            if (data.getCategory() != null)
                jData.put("Category", data.getCategory().name());
            if (data.getDocType() != null)
                jData.put("DocType", data.getDocType().name());

            // ImageIds is sent only for a non-empty array, with each id as a JSON number. The
            // inner catch means a failure while adding the array does not discard the fields
            // already put.
            if (data.getImageIds() != null && data.getImageIds().length > 0) {
                try {
                    JSONArray imageNoList = new JSONArray();
                    for (int imageNo : data.getImageIds()) {
                        imageNoList.put(imageNo);
                    }
                    jData.put("ImageIds", imageNoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 게시글 1개 정보 조회
     * @param appContext
     * @param postNo
     * @param data
     * @param responseInterface
     */
    @Override
    @Deprecated
    public void GetBoardOnePost(Context appContext, final int postNo, CubeBoardInput data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + postNo);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Fetches one board post from v1 BOARD_POST/{postNo}. Unlike the update and delete calls there
     * is no zero guard, so a postNo of 0 is requested as /0.
     */
    @Override
    public void GetBoardOnePost2(Context appContext, final int postNo, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + postNo);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 게시글 1개 정보 수정
     * @param appContext
     * @param postNo
     * @param data
     * @param responseInterface
     */
    @Override
    public void PutBoardOnePost(Context appContext, int postNo, CubeBoardInput data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + postNo);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            if (data.getTitle() != null)
                jData.put("Title", data.getTitle().trim());
            if (data.getText() != null)
                jData.put("Text", ContentUtil.replaceBlockedWord(appContext, data.getText().trim()));
            // Category is put as the enum object here, whereas PostBoardpost puts its name().
            if (data.getCategory() != null)
                jData.put("Category", data.getCategory());
            if (data.getDocType() != null)
                jData.put("DocType", data.getDocType().name());

            if (data.getImageIds() != null && data.getImageIds().length > 0) {
                try {
                    JSONArray imageNoList = new JSONArray();
                    for (int imageNo : data.getImageIds()) {
                        imageNoList.put(imageNo);
                    }
                    jData.put("ImageIds", imageNoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is built even when postNo is 0, but only a nonzero number is sent. For 0 the
        // handler gets no callback.
        if (postNo != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    @Override
    public void DeleteBoardPost(Context appContext, int postNo, AsyncHttpResponseHandler responseInterface) {

        // Same zero guard as PutBoardOnePost, so deleting post 0 does nothing and never reaches
        // the handler.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + postNo);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (postNo != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시글 베스트글 조회
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void GetBoardBestPosts(Context appContext, BoardPostBestQueryInput data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_BEST_POST.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // A null data makes getLocale() throw inside this inner try. The catch then sends
            // koKR, and the later data != null check skips Category, so a null query still
            // produces a usable request. FendevoLocale.None is treated the same as null.
            try {
                if (data.getLocale() != null && !data.getLocale().equals(CubeEnums.FendevoLocale.None))
                    request.addParameter("Locale", data.getLocale().name());
                else
                    request.addParameter("Locale", CubeEnums.FendevoLocale.koKR.name());
            } catch (Exception e) {
                request.addParameter("Locale", CubeEnums.FendevoLocale.koKR.name());
            }

            // The all-boards category is left out, as in GetBoardposts. Any other category is sent
            // as the enum object.
            if (data != null && data.getCategory() != null && data.getCategory() != CubeEnums.BoardCategory.전체)
                request.addParameter("Category", data.getCategory());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 게시글 Comments 받아오는 함수
     * @param appContext
     * @param item
     * @param responseInterface
     */
    @Override
    public void GetBoardComments(final Context appContext, CubeBoardCommentInput item, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + item.getPostId() + "/comments");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // Same locale fallback as GetBoardBestPosts: a null locale, None, or an exception
            // while reading it all fall back to koKR. A real locale is sent as the enum object.
            try {
                if (item.getLocale() != null && !item.getLocale().equals(CubeEnums.FendevoLocale.None))
                    request.addParameter("Locale", item.getLocale());
                else
                    request.addParameter("Locale", CubeEnums.FendevoLocale.koKR.name());
            } catch (Exception e) {
                request.addParameter("Locale", CubeEnums.FendevoLocale.koKR.name());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Comments are fetched only for a nonzero post id. Otherwise nothing is sent and the
        // handler is not called.
        if (item.getPostId() != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시판 1개의 Comment 를 조회하는 함수.
     * @param appContext
     * @param commentId 댓글 id
     * @param responseInterface
     */
    @Override
    public void GetBoardOneComment(Context appContext, long commentId, JsonHttpResponseHandler responseInterface) {
        // Comment ids are long here, while post ids are int. The guard below rejects only 0, so
        // negative ids are still sent.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (commentId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시판에 Comment 를 보내는함수.
     * @param appContext
     * @param items
     * @param responseInterface
     */
    @Override
    public void PostBoardComment(final Context appContext, CubeBoardCommentInput items, AsyncHttpResponseHandler responseInterface) {

        // Posts a top-level comment under BOARD_POST/{postId}/comments. Text is trimmed and
        // filtered through replaceBlockedWord. Text and doc type are dereferenced without checks,
        // so both must be non-null.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);

        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + items.getPostId() + "/comments");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("Text", ContentUtil.replaceBlockedWord(appContext, items.getText().trim()));
            jData.put("DocType", items.getDocType().name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (items.getPostId() != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시판 1개 Comment 수정 함수.
     * @param appContext
     * @param items
     * @param responseInterface
     */
    @Override
    public void PutBoardComment(final Context appContext, CubeBoardCommentInput items, JsonHttpResponseHandler responseInterface) {

        // Edits a comment through the generic v1 COMMENT/{id} endpoint rather than BOARD_COMMENT,
        // and adds Stuff BoardPostComment to the body. There is no zero-id guard here.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {
            request.setURL(FendevoCubeUrl.COMMENT.toString() + "/" + items.getCommentId());
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            // A null or empty text leaves Text out, so the body then carries only DocType and
            // Stuff.
            if (!StringUtil.isNullorEmpty(items.getText()))
                jData.put("Text", items.getText().trim());

            // A missing doc type sends DocType.None as the enum object, while a present one is
            // sent by name().
            if (items.getDocType() != null)
                jData.put("DocType", items.getDocType().name());
            else
                jData.put("DocType", CubeEnums.DocType.None);

            jData.put("Stuff", CubeEnums.Stuff.BoardPostComment);

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (Exception e) {
            // This catch covers every exception, not just URL and JSON ones, and the request is
            // still started with whatever was set before the failure.
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void DeleteBoardComment(final Context appContext, long commentId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (commentId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시글 Comment 하위 댓글 받아오는 함수
     * @param appContext
     * @param _userInput
     * @param responseInterface
     */
    @Override
    public void GetBoardSubComments(final Context appContext, CommentQueryInput _userInput, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + _userInput.getParentId() + "/comments");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("Stuff", _userInput.getStuff());
            // The page size is fixed at 5, and nothing in CommentQueryInput can change it.
            request.addParameter("pagesize", 5);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (_userInput.getParentId() != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    @Override
    public void PostBoardSubComment(final Context appContext, CommentInput commentInput, AsyncHttpResponseHandler responseInterface) {
        // Posts a reply under a board comment at BOARD_COMMENT/{parentId}/comments, reading
        // CommentInput's public fields directly. The text is trimmed and filtered, and a parentId
        // of 0 means nothing is sent.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);

        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentInput.parentId + "/comments");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("Text", ContentUtil.replaceBlockedWord(appContext, commentInput.text.trim()));
            jData.put("DocType", commentInput.docType.name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (commentInput.parentId != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    @Override
    public void PutBoardSubComment(final Context appContext, CommentInput commentInput, AsyncHttpResponseHandler responseInterface) {

        //TODO: 대댓글을 수정할 수 있도록 수정할 필요 있음...
    }

    /**
     * 게시글에 좋아요 받아오는 함수
     * @param appContext
     * @param PostId
     * @param responseInterface
     */
    @Override
    public void GetLikesBoardpost(final Context appContext, int PostId, JsonHttpResponseHandler responseInterface) {

        // Likes on a post are read, added and removed at the same BOARD_POST/{id}/likes path, and
        // only the HTTP method tells the three calls apart.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + PostId + "/likes");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (PostId != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시글에 좋아요 보내는 함수
     * @param appContext
     * @param PostId
     * @param responseInterface
     */
    @Override
    public void PostLikesBoardpost(final Context appContext, int PostId, JsonHttpResponseHandler responseInterface) {

        // Unlike the GET and DELETE variants there is no zero-id check here, so a PostId of 0 is
        // still posted.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + PostId + "/likes");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void DeleteLikesBoardpost(final Context appContext, int PostId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_POST.toString() + "/" + PostId + "/likes");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (PostId != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    @Override
    public void GetLikesBoardComment(final Context appContext, long commentId, JsonHttpResponseHandler responseInterface) {

        // Comment likes mirror post likes at BOARD_COMMENT/{id}/likes. All three comment variants
        // skip id 0 without calling the handler.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentId + "/likes");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (commentId != 0) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 게시글 Comment 에 좋아요 보내는 함수
     * @param appContext
     * @param commentId 좋아요를 보낼 Comment 의 id
     * @param responseInterface
     */
    @Override
    public void PostLikesBoardComment(final Context appContext, long commentId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentId + "/likes");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (commentId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    @Override
    public void DeleteLikesBoardComment(final Context appContext, long commentId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BOARD_COMMENT.toString() + "/" + commentId + "/likes");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (commentId != 0) {
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 프로모션 코드 보내는 함수
     * @param appContext
     * @param items         (String) - Promotion Code, referrer
     * @param responseInterface
     */
    @Override
    public void PostPromotionCode(final Context appContext, CubePromoJoinInput items, AsyncHttpResponseHandler responseInterface) {

        // Sends code and referrer in a JSON body to v1 PROMO.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.PROMO.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("code", items.getPromotionCode());
            jData.put("referrer", items.getReferrer());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built first, but the request goes out only for a non-null, non-empty code.
        // Otherwise the handler is never called.
        if (items.getPromotionCode() != null && !items.getPromotionCode().isEmpty()) {

            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 전달받은 페이지 link 로 API 를 호출하는 함수
     * Next, Previous 모두 전달한다.
     * @param appContext
     * @param responseInterface
     */
    @Override
    public void GetNextPage(Context appContext, String link, JsonHttpResponseHandler responseInterface) {

        // Follows a paging link taken as an absolute URL and attaches the v1 token. Links from v2
        // responses need GetNextPageV2, so the matching token is sent.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(link);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v2 서버에서 NextPage 가 존재할경우 사용할 함수.
     * v2 API Request
     * @param appContext
     * @param link
     * @param responseInterface
     */
    @Override
    public void GetNextPageV2(Context appContext, String link, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(link);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PostImage(final Context appContext, File data, JsonHttpResponseHandler responseInterface) {

        // Uploads one file as the multipart field ImageFiles[0] to v1 IMAGE. The broad catch
        // covers a FileNotFoundException from addFile, after which the request is still sent,
        // without the file.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.IMAGE.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.MULTI_PART);

            request.addFile(data, "ImageFiles[0]", ContentType.getApplicationOctetStream());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * List<File> 를 한번에 전달하도록 함.
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostImage(final Context appContext, ArrayList<File> data, JsonHttpResponseHandler responseInterface) {
        // The upload goes to a fixed absolute URL outside FendevoCubeUrl. It carries the v2 bearer
        // token plus an x-functions-key header, whose value is chosen by CommonValue.IS_DEV_API.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            if(CommonValue.IS_DEV_API) {                // 개발용 key
                request.addHeader("x-functions-key", "YOUR_DEV_FUNCTIONS_KEY");
            } else {
                request.addHeader("x-functions-key", "YOUR_FUNCTIONS_KEY");
            }

            request.setURL("https://images-api.example/api/PostImage");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.MULTI_PART);
            // Every file uses the same field name, ImageFiles, whereas the single-file overload
            // uses ImageFiles[0]. A null or empty list still sends a multipart POST that holds no
            // files.
            if (data != null && data.size() > 0){
                for (File file: data) {
                    request.addFile(file, "ImageFiles", ContentType.getApplicationOctetStream());
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Category 정보 받아오는 함수
     * @param appContext
     * @param _Locale
     * @param responseInterface
     */
    @Override
    public void GetCategory(Context appContext, FendevoLocale _Locale, JsonHttpResponseHandler responseInterface) {
        // A null locale is sent as an empty string rather than left out, so the locale parameter
        // is always present.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.CATEGORY.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (_Locale != null)
                request.addParameter("locale", _Locale.name());
            else
                request.addParameter("locale", "");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetCategorySync(Context appContext, FendevoLocale _Locale, JsonHttpResponseHandler responseInterface) {
        // Same request as GetCategory, handed to SyncHttpConnection instead of the async
        // connection.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.CATEGORY.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (_Locale != null)
                request.addParameter("locale", _Locale.name());
            else
                request.addParameter("locale", "");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        SyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Section API 를 동기 방식으로 호출한다.
     * @param appContext
     * @param _Locale
     * @param responseInterface
     */
    @Override
    public void GetSectionSync(Context appContext, FendevoLocale _Locale, FendevoCategory _Category, CubeEnums.GradeFlag _Grade,
                               JsonHttpResponseHandler responseInterface) {
        // Every parameter is always sent. Missing values become enUS, FendevoCategory.None and
        // GradeFlag.None by name, while a given category or grade is passed as the enum object.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.SECTION.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (_Locale != null)
                request.addParameter("Locale", _Locale.name());
            else
                request.addParameter("Locale", FendevoLocale.enUS.name());

            if (_Category != null)
                request.addParameter("Category", _Category);
            else
                request.addParameter("Category", FendevoCategory.None.name());

            if (_Grade != null)
                request.addParameter("Grades", _Grade);
            else
                request.addParameter("Grades", GradeFlag.None.name());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        SyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 에듀백과 API 호출 함수.
     * @param appContext
     * @param chapterId
     * @param responseInterface
     */
    @Override
    public void GetEncyclopediaItems(Context appContext, int chapterId, JsonHttpResponseHandler responseInterface) {
        // The chapter id goes into the TOPIC path as TOPIC/{chapterId}/encyclopedia, so this call
        // shares its base URL with GetTopic and GetTopics.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TOPIC.toString() + "/" + chapterId + "/encyclopedia");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 서비스 상태를 조회하는 API
     * @param appContext
     * @param items
     * @param responseInterface
     */
    @Override
    public void GetServiceStatus(Context appContext, StatusInput items, JsonHttpResponseHandler responseInterface) {
        // The status lookup carries no Authorization header and goes to a fixed absolute URL
        // instead of a FendevoCubeUrl constant.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);

        try {
            // A null input is replaced by a default StatusInput. Its platform and locale are then
            // read with name() without null checks, while Name is added only when it is not blank.
            if (items == null) {
                items = new StatusInput();
            }

            //v1 Version
            request.setURL("http://status.service.example/v1");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (Text.isNotBlank(items.name))
                request.addParameter("Name", items.name);

            request.addParameter("Platform", items.platform.name());
            request.addParameter("Locale", items.locale.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * 공유 정보를 전달
     * @param appContext
     * @param share
     * @param responseInterface
     */
    @Override
    public void PostShare(Context appContext, CubeShareInput share, JsonHttpResponseHandler responseInterface) {
        // Platform is always Android. Every other key is optional and comes from the share input,
        // so a null share still posts a body that holds only Platform.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.SHARE.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            if (share != null) {
                if (share.source != null)
                    jData.put("Source", share.source.name());
                // A sourceId of zero is treated as absent. A set sourceId is sent as a string, not
                // a number.
                if (share.sourceId != 0)
                    jData.put("SourceId", String.valueOf(share.sourceId));
                // TargetId is sent only when a target is set and targetIds is non-empty. Its
                // elements are placed by index, so the JSON array keeps the input order.
                if (share.target != null) {
                    jData.put("Target", share.target.name());
                    if (share.targetIds != null && share.targetIds.length > 0) {
                        int length = share.targetIds.length;
                        JSONArray jArray = new JSONArray();
                        for (int i = 0; i < length; i++) {
                            jArray.put(i, share.targetIds[i]);
                        }
                        jData.put("TargetId", jArray);
                    }

                }
                if (share.scope != null)
                    jData.put("Scope", share.scope.name());
                if (share.text != null)
                    jData.put("Text", share.text);

                if (share.endTime != null)
                    jData.put("EndTime", share.endTime);
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PostShareConfirm(Context appContext, int shareid, String email, JsonHttpResponseHandler responseInterface) {
        // Confirms share {shareid}. The email argument is sent under the key Code, and only when
        // it is not empty.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.SHARE.toString() + "/" + shareid);
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());

            if (Text.isNotEmpty(email)) {
                jData.put("Code", email);
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    // 최신 상품 정보를 받아온다.
    @Override
    public void GetRecentProduct(Context appContext, String Store, JsonHttpResponseHandler responseInterface) {
        // The product lookup carries no Authorization header. Platform is fixed to Android, and
        // Store is passed through exactly as given.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.None);
        try {
            request.setURL(FendevoCubeUrl.PRODUCT_RECENT.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            //Platform
            request.addParameter("Platform", Platform.Android.name());

            //Store
            request.addParameter("Store", Store);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 기기에서 생성된 푸시 Handle 을 서버에 전달
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void RegisterToken(final Context appContext, final String data, final AsyncHttpResponseHandler responseInterface) {
        // The request object is created even for an empty handle, but it is filled and sent only
        // when the handle is non-null and non-empty; otherwise the handler never hears back.
        // Unlike most calls, this one runs through SyncHttpConnection.
        HttpRequest request = buildRequest(appContext);
        if (data != null && !"".equals(data)) {
            try {
                request.setURL(FendevoCubeUrl.PUSH.toString());
                request.setMethod(HttpRequest.Method.POST);
                request.setRequestType(RequestType.Type.STRING);
                JSONObject jData = new JSONObject();

                jData.put("Handle", data);
                jData.put("Platform", Platform.Android.name());
                request.setContentType(ContentType.getApplicationJson());
                request.addBody(jData.toString());

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SyncHttpConnection.getInstance().start(request, responseInterface, null);
        }
    }

    /**
     * 대분류 시도 항목 을 가져옴.
     * @param appContext
     * @param responseInterface
     */
    @Override
    public void GetRegionLevel1(Context appContext, JsonHttpResponseHandler responseInterface) {

        // Queries the v1 REGION endpoint with level fixed at 1. No parent region is passed, so
        // this returns only the top level.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.REGION.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("level", 1);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 학습하기 Topic 리스트 받아오는 함수
     * @param appContext
     * @param search
     * @param locale
     * @param category
     * @param responseInterface
     */
    @Override
    public void GetTopics(Context appContext, String search, CubeEnums.FendevoLocale locale, CubeEnums.FendevoCategory category, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TOPIC.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (Text.isNotBlank(search)) {
                request.addParameter("query", search);
            }

            // A null locale becomes enUS. An enum name is never empty, so the isNotEmpty check
            // below always passes and locale is always sent.
            if (locale == null) {
                locale = CubeEnums.FendevoLocale.enUS;
            }

            if (Text.isNotEmpty(locale.name())) {
                request.addParameter("locale", locale.name());
            }

            // A null category becomes FendevoCategory.None, so the category parameter is always
            // present as well.
            if (category == null) {
                category = CubeEnums.FendevoCategory.None;
            }

            request.addParameter("category", category.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Topic 1개의 정보를 받아오는 함수
     * @param appContext
     * @param SuperId
     * @param responseInterface
     */
    @Override
    public void GetTopic(Context appContext, int SuperId, JsonHttpResponseHandler responseInterface) {
        // Fetches TOPIC/{SuperId} with the v1 token. There is no zero guard.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TOPIC.toString() + "/" + SuperId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PostReport(Context appContext, ReportInput reportInput, JsonHttpResponseHandler responseInterface) {

    }

    @Override
    public void GetGeoIp(final JsonHttpResponseHandler responseInterface) {
        // Uses a bare HttpRequest instead of buildRequestForServer, so neither Authorization nor
        // User-Agent is set, and the method takes no Context.
        HttpRequest request = new HttpRequest();
        try {
            request.setURL("http://freegeoip.net/json/");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /* v1 에서 Reply를 등록하기 위한 함수 */
    @Override
    public void PostReply(final Context appContext, CubeReplyInput data, final JsonHttpResponseHandler responseInterface) {
        // Creates a v1 reply as a multipart POST, so the resized image files and the form fields
        // travel in a single request.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);

        try {
            request.setURL(FendevoCubeUrl.REPLY.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.MULTI_PART);

            // Each path becomes the field ImageFiles[i], using its list index. A missing file is
            // skipped after its exception is printed, so the indices can have gaps: with three
            // paths where the second is missing, ImageFiles[0] and ImageFiles[2] are sent.
            ArrayList<String> liteImage = data._resizeImagePath;
            if (liteImage != null && liteImage.size() > 0) {
                for (int i = 0; i < liteImage.size(); i++) {
                    String image = liteImage.get(i);
                    try {
                        request.addFile(new File(image), "ImageFiles" + "[" + i + "]", ContentType.getApplicationOctetStream());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            // isSolved is nullable and is sent as the string true or false only when set.
            if (data.isSolved != null)
                request.addParameter("IsSolved", String.valueOf(data.isSolved));
            if (data.text != null)
                request.addParameter("Text", ContentUtil.replaceBlockedWord(appContext, data.text.trim()));
            request.addParameter("DocType", data.docType.name());

            // A null locale is written back into data as enUS, so this call changes the caller's
            // input object.
            if (data.locale == null)
                data.locale = CubeEnums.FendevoLocale.enUS;
            request.addParameter("Locale", data.locale.name());

            // QuestionId and UserId are always sent as strings, even when they are 0.
            request.addParameter("QuestionId", String.valueOf(data.questionId));
            request.addParameter("UserId", String.valueOf(data.userId));

            request.addParameter("Locale", data.locale.name());

            // RefQuestionId is added only when nonzero, so 0 means no referenced question.
            if (data.getRefQuestionId() != 0) {
                request.addParameter("RefQuestionId", data.getRefQuestionId());
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /* v1 Reply 1개 item에 대한 정보를 받아오는 함수 */
    @Override
    public void GetReplyItem(final Context appContext, long replyId, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            //v1, request is reply id
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v1 Reply에 대한 modifier
     * @param appContext
     * @param replyId
     * @param data
     * @param responseInterface
     */
    @Override
    public void PutReplyItem(final Context appContext, long replyId, CubeReplyInput data, JsonHttpResponseHandler responseInterface) {

        // Only Text can change. When the text is null or empty the body is an empty JSON object.
        // The text goes through replaceBlockedWord without being trimmed.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            if (!StringUtil.isNullorEmpty(data.text)) {
                jData.put("Text", ContentUtil.replaceBlockedWord(appContext, data.text));
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v2 Reply 1개 item 에 대한 정보 받아오는 함수
     * @param appContext
     * @param replyId
     * @param responseInterface
     */
    @Override
    public void GetReplyV2Item(final Context appContext, long replyId, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.REPLY.toString() + "/" + replyId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v1 Reply 리스트를 받아오는 함수...
     * @param appContext
     * @param QuestionId
     * @param responseInterface
     */
    @Override
    public void GetReplyList(final Context appContext, int QuestionId, boolean withComment, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + QuestionId + "/replies");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("Comment", withComment);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v2 Reply 리스트를 받아오는 함수...
     * @param appContext
     * @param questionId
     * @param responseInterface
     */
    @Override
    public void GetReplyV2List(final Context appContext, int questionId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.QUESTION.toString() + "/" + questionId + "/replies");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Not part of any interface. It uses a fixed absolute URL instead of FendevoCubeUrl.QUESTION but
     * still carries the v1 token.
     */
    public void GetReplyListForLive(final Context appContext, int QuestionId, boolean withComment, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL("https://api.service.example/v1/question/" + QuestionId + "/replies");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("Comment", withComment);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v1 Reply 리스트(User Feed 조회시) 받아오는 함수
     * type=user 추가
     * @param appContext
     * @param replyQueryInfo
     * @param responseInterface
     */
    @Override
    public void GetReplyList(final Context appContext, CubeReplyQuery replyQueryInfo, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.REPLY.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // type is sent only for ViewMode.user. Any other view mode is dropped rather than
            // forwarded.
            if (replyQueryInfo.type != null) {
                if (replyQueryInfo.type == ViewMode.user) {
                    request.addParameter("type", replyQueryInfo.type.name());
                }
            }

            // A userId of 0 means the list is requested without a user filter.
            if (replyQueryInfo.userId != 0) {
                request.addParameter("userId", replyQueryInfo.userId);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    @Override
    public void PostReplyComment(final Context appContext, ReplyComment replyComment, JsonHttpResponseHandler responseInterface) {

        // Text, docType and locale are all dereferenced without null checks, so all three are
        // required. The text is trimmed and then filtered before sending.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyComment.replyId + "/comments");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Text", ContentUtil.replaceBlockedWord(appContext, replyComment.text.trim()));
            jData.put("DocType", replyComment.docType.name());
            jData.put("Locale", replyComment.locale.name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Reply에 Reaction 부여하는 함수
     * @param appContext
     * @param replyId
     * @param reaction
     * @param responseInterface
     */
    @Override
    public void PostReplyReaction(final Context appContext, int replyId, CubeEnums.Reaction reaction,
                                  JsonHttpResponseHandler responseInterface) {

        // Sets a reaction on reply {replyId} by its enum name. DeleteReplyReaction removes it at
        // the same path without a body.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId
                    + "/reactions");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Reaction", reaction.name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Reply에 Reaction 삭제하는 함수
     * @param appContext
     * @param replyId
     * @param responseInterface
     */
    @Override
    public void DeleteReplyReaction(final Context appContext, int replyId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/reactions");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void DeleteReply(final Context appContext, int replyId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v1 Reply Comment 받아오는 함수
     * @param appContext
     * @param replyId
     * @param responseInterface
     */
    @Override
    public void GetReplyComments(final Context appContext, int replyId, JsonHttpResponseHandler responseInterface) {
        // The reply id is sent twice, once in the path and once as the Id query parameter.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/comments");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("Id", String.valueOf(replyId));
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * v1 Reply Comment 삭제하는 함수
     * @param appContext
     * @param replyId
     * @param commentId
     * @param responseInterface
     */
    @Override
    public void DeleteReplyComment(final Context appContext, long replyId, long commentId, AsyncHttpResponseHandler responseInterface) {

        // The comment is addressed under its reply, at REPLY/{replyId}/comments/{commentId},
        // whereas DeleteComment uses the generic COMMENT/{id} path.
        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.REPLY.toString() + "/" + replyId + "/comments/" + commentId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void DeleteComment(final Context appContext, long commentId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.COMMENT.toString() + "/" + commentId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * Adds only the profile fields that are set, so an unset value is left out of the form
     * entirely. A null request gives back a fresh, empty HttpRequest with no data applied. A null
     * data returns the request unchanged.
     */
    private HttpRequest addUserPutParams(HttpRequest request, CubeLoginUserPut data) {
        if (request == null) {
            request = new HttpRequest();
        } else {
            if (data != null) {
                try {
                    // Remove flags win over uploads: when removeFaceImage is true, faceImage is
                    // ignored even if set. File.length() is the size in bytes and is 0 for a
                    // missing file, so empty or missing files are not attached.
                    if (data.removeFaceImage) {
                        request.addParameter("RemoveFaceImage", String.valueOf(true));
                    } else if (data.faceImage != null && data.faceImage.length() > 0) {
                        request.addFile(data.faceImage, "FaceImage", ContentType.getApplicationOctetStream());
                    }

                    if (data.removeBannerImage) {
                        request.addParameter("RemoveBannerImage", String.valueOf(true));
                    } else if (data.bannerImage != null && data.bannerImage.length() > 0) {
                        request.addFile(data.bannerImage, "BannerImage", ContentType.getApplicationOctetStream());
                    }

                    if (data.removeBirthDate) {
                        request.addParameter("RemoveBirthDate", String.valueOf(true));
                    } else {
                        // A birth date with no precision defaults to DatePrecision.Year, and that
                        // default is written back into data. A precision with no date is still
                        // sent on its own.
                        if (data.birthDate != null && data.birthDatePrecision == null) {
                            data.birthDatePrecision = CubeEnums.DatePrecision.Year;
                        }
                        if (data.birthDate != null) {
                            request.addParameter("BirthDate", String.valueOf(data.birthDate));
                        }
                        if (data.birthDatePrecision != null) {
                            request.addParameter("BirthDatePrecision", data.birthDatePrecision.toString());
                        }
                    }

                    if (Text.isNotBlank(data.nickname)) {
                        request.addParameter("Nickname", data.nickname);
                    }
                    // A positive grade always comes with IsGradeReliable=true, the same pairing
                    // Register uses for a non-None grade.
                    if (data.grade > 0) {
                        request.addParameter("Grade", String.valueOf(data.grade));
                        request.addParameter("IsGradeReliable", String.valueOf(true));
                    }
                    // Gender Unspecified and Locale None count as not set, so they are left out of
                    // the form.
                    if (data.gender != null && !data.gender.name().equalsIgnoreCase(CubeEnums.Gender.Unspecified.name())) {
                        request.addParameter("Gender", data.gender.name());
                    }
                    if (data.regionId > 0) {
                        request.addParameter("RegionId", String.valueOf(data.regionId));
                    }
                    if (data.locale != null && !data.locale.name().equalsIgnoreCase(CubeEnums.FendevoLocale.None.name())) {
                        request.addParameter("Locale", data.locale.name());
                    }
                    // Slogan is sent whenever it is non-null, so an empty slogan still goes out,
                    // whereas nickname needs non-blank text.
                    if (data.slogan != null) {
                        request.addParameter("Slogan", data.slogan);
                    }
                    // IsProfileReliable is only ever sent as true. A false value is never sent.
                    if (data.isProfileReliable) {
                        request.addParameter("IsProfileReliable", String.valueOf(data.isProfileReliable));
                    }

                    if (data.email != null && !data.email.isEmpty()) request.addParameter("Email", data.email);


                } catch (FileNotFoundException e) {
                    // A FileNotFoundException from either addFile stops processing at that point,
                    // so every field after it is left out. For example, a failing face image
                    // upload also drops the banner, birth date, nickname and the rest.
                    e.printStackTrace();
                }
            }
        }
        return request;
    }

    @Override
    public void GetNoticeList(Context appContext, CubeNoticeQuery data, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.NOTICE.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            // A null query is replaced by a default CubeNoticeQuery. Its locale, category and
            // platform are then read with name() without checks.
            if (data == null) {
                data = new CubeNoticeQuery();
            }

            request.addParameter("page", data.getPage());
            request.addParameter("pageSize", data.getPageSize());
            request.addParameter("locale", data.getLocale().name());
            request.addParameter("categories", data.getCategory().name());

            request.addParameter("platforms", data.getPlatform().name());
            request.addParameter("visibility", String.valueOf(data.getVisibility()));

            // A non-empty grade list wins and is joined with commas into one value, so flags A and
            // B give A,B. Otherwise a single non-None grade flag is sent as the enum object. With
            // neither, no grades parameter is sent.
            if (data.getGradeFlags().size() > 0) {
                request.addParameter("grades", TextUtils.join(",", data.getGradeFlags()));
            } else if (data.getGradeFlag() != null && data.getGradeFlag() != CubeEnums.GradeFlag.None) {
                request.addParameter("grades", data.getGradeFlag());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetNoticeItem(Context appContext, long noticeId, JsonHttpResponseHandler responseInterface) {
        // platforms is fixed to Android here, whereas GetNoticeList takes it from the query.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.NOTICE.toString() + "/" + noticeId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("platforms", Platform.Android.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetInboxList(Context appContext, boolean item, Verb verb, JsonHttpResponseHandler responseInterface) {

        // item is always sent as the string true or false. verb is sent only when given.
        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.INBOX.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("item", String.valueOf(item));
            if (verb != null)
                request.addParameter("verb", verb.name());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetInboxItem(Context appContext, int id, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);

        try {
            request.setURL(FendevoCubeUrl.INBOX.toString() + "/" + id);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetQuestionItem(final Context appContext, int questionId, JsonHttpResponseHandler responseInterface) {

        // Single questions are read from v2 but edited and deleted on v1, so reading and then
        // changing a question needs both tokens.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.QUESTION.toString() + "/" + questionId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 질문 삭제 API - v1
     * @param appContext
     * @param questionId
     * @param responseInterface
     */
    @Override
    public void DeleteQuestionItem(Context appContext, int questionId, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);
        try {

            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + questionId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PutQuestionItem(Context appContext, int questionId, CubeQuestionInput data, JsonHttpResponseHandler responseInterface) {
        // Only Text is sent. data.text passes straight into replaceBlockedWord without being
        // trimmed.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v1);

        try {
            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + questionId);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("Text", ContentUtil.replaceBlockedWord(appContext, data.text));

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * API V2 : 질문 받아오기
     * @param appContext
     * @param _userInput
     * @param responseInterface
     */
    @Override
    public void GetQuestionsV2(final Context appContext, QuestionQueryModel _userInput, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.QUESTION.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            //SolveState
            if (_userInput.getSolveState() == null) _userInput.setSolveState(CubeEnums.SolveState.All);
            // A null solve state has just been replaced by All on the caller's model, so this call
            // changes its input object.
            request.addParameter("solveState", _userInput.getSolveState().name());

            //Category
            if (_userInput.getCategories() != null) {
                // Each category becomes a repeated categories parameter. A null list sends
                // FendevoCategory.None as the enum object, but an empty list sends no categories
                // parameter at all.
                for (CubeEnums.FendevoCategory category : _userInput.getCategories()) {
                    request.addParameter("categories", category.name());
                }
            } else {
                request.addParameter("categories", CubeEnums.FendevoCategory.None);
            }

            //Locale
            if (_userInput.getLocale() != null) {
                request.addParameter("locale", _userInput.getLocale().name());
            }

            //Grade
            if (_userInput.getGradeFlags() != null) {
                // A null grade list and an empty one both send GradeFlag.None. Otherwise each
                // grade becomes a repeated grades parameter, sent by name.
                if (_userInput.getGradeFlags().size() == 0) {
                    request.addParameter("grades", GradeFlag.None);
                } else {
                    for (GradeFlag grade : _userInput.getGradeFlags()) {
                        request.addParameter("grades", grade.name());
                    }
                }
            } else {
                request.addParameter("grades", GradeFlag.None);
            }

            //chapterId
            if (_userInput.getChapterId() != 0) {
                // A zero id means no filter for chapter, user and group alike.
                request.addParameter("chapterId", _userInput.getChapterId());
            }

            // UserTimeline
            if (_userInput.getUserId() != 0) {
                request.addParameter("userId", _userInput.getUserId());
            }

            if (_userInput.getGroupId() != 0) {
                request.addParameter("groupId", _userInput.getGroupId());
            }

            // The address filter needs a non-empty level0. level1 and level2 are each added only
            // when non-empty and not equal to the literal the code treats as covering everything.
            // level3 is never sent.
            if (_userInput.getAddress() != null && !StringUtil.isNullorEmpty(_userInput.getAddress().getLevel0())) {
                request.addParameter("address.level0", _userInput.getAddress().getLevel0());
                if (!StringUtil.isNullorEmpty(_userInput.getAddress().getLevel1()) && !"전국".equals(_userInput.getAddress().getLevel1())) {
                    request.addParameter("address.level1", _userInput.getAddress().getLevel1());
                }
                if (!StringUtil.isNullorEmpty(_userInput.getAddress().getLevel2()) && !"전지역".equals(_userInput.getAddress().getLevel2())) {
                    request.addParameter("address.level2", _userInput.getAddress().getLevel2());
                }
            }

            if (_userInput.isNewQuestioner()) {
                // newQuestioner is added only when true, so false is never sent.
                request.addParameter("newQuestioner", _userInput.isNewQuestioner());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 그룹 생성 API
     * @param appContext
     * @param groupResult
     * @param responseInterface
     */
    @Override
    public void CreateGroup(final Context appContext, GroupResult groupResult, JsonHttpResponseHandler responseInterface) {

        // Fills in defaults on the caller's GroupResult before sending: a null locale becomes
        // enUS, Scope.None becomes Public and Category None becomes Math. Each default is written
        // back into the object, so the caller sees the changed values afterwards.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Title", groupResult.title);
            jData.put("Description", groupResult.description);
            if (groupResult.locale == null) groupResult.locale = FendevoLocale.enUS;
            jData.put("Locale", groupResult.locale.name());

            if (groupResult.getScope() == CubeEnums.Scope.None) groupResult.scope = CubeEnums.Scope.Public.name();
            jData.put("Scope", groupResult.getScope().name());

            if (groupResult.getCategory() == CubeEnums.FendevoCategory.None) groupResult.category = FendevoCategory.Math.name();
            jData.put("Category", groupResult.getCategory().name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 그룹 정보 수정 API
     * @param appContext
     * @param groupId
     * @param groupInputModel
     * @param responseInterface
     */
    @Override
    public void EditGroupInfo(Context appContext, int groupId, GroupInputModel groupInputModel, JsonHttpResponseHandler responseInterface) {
        // Multipart PUT on v1 GROUP/{id}. Text fields are trimmed and sent only when non-empty,
        // enum fields only when neither null nor None, and images only when the file has content.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.MULTI_PART);

            request.addParameter("Platform", Platform.Android.name());

            if (groupInputModel != null) {
                if (Text.isNotEmpty(groupInputModel.title))
                    request.addParameter("Title", groupInputModel.title.trim());
                if (Text.isNotEmpty(groupInputModel.description))
                    request.addParameter("Description", groupInputModel.description.trim());
                if (Text.isNotEmpty(groupInputModel.notice))
                    request.addParameter("Notice", groupInputModel.notice.trim());
                if (Text.isNotEmpty(groupInputModel.location))
                    request.addParameter("Location", groupInputModel.location.trim());

                if (groupInputModel.scope != null && groupInputModel.scope != Scope.None)
                    request.addParameter("Scope", groupInputModel.scope.name());
                if (groupInputModel.category != null && groupInputModel.category != FendevoCategory.None)
                    request.addParameter("Category", groupInputModel.category.name());
                if (groupInputModel.locale != null && groupInputModel.locale != FendevoLocale.None)
                    request.addParameter("Locale", groupInputModel.locale.name());


                // If the banner file cannot be found, the catch below ends setup at that point, so
                // the icon is not attached either, even when it exists.
                if (groupInputModel.bannerImage != null && groupInputModel.bannerImage.length() > 0)
                    request.addFile(groupInputModel.bannerImage, "BannerImage", ContentType.getApplicationOctetStream());
                if (groupInputModel.iconImage != null && groupInputModel.iconImage.length() > 0)
                    request.addFile(groupInputModel.iconImage, "IconImage", ContentType.getApplicationOctetStream());


            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 학습그룹장을 다른 멤버에게 위임하는 API
     * @param appContext
     */
    @Override
    public void DelegateGroupManager(Context appContext, int groupId, int userId, JsonHttpResponseHandler responseInterface) {
        // Uses the same PUT GROUP/{id} URL as EditGroupInfo, but with a JSON body that carries the
        // new manager's UserId as a string. start is called here without the third argument that
        // the other methods pass.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            jData.put("UserId", String.valueOf(userId));

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException | JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface);
    }

    // --- Group
    /**
     * 그룹 1개 item 을 조회하는 API
     * @param appContext
     * @param groupId
     * @param responseInterface
     */
    @Override
    public void GetGroup(Context appContext, int groupId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 1개 item 을 삭제하는 API
     * @param appContext
     * @param groupId
     * @param responseInterface
     */
    @Override
    public void DeleteGroup(Context appContext, int groupId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 학습그룹 리스트 받아오는 API
     * @param appContext
     * @param q
     * @param member  //  true 로 설정하면 본인이 멤버인 그룹리스트를 받아오게 된다.
     * @param responseInterface
     */
    @Override
    public void GetGroupList(final Context appContext, String q, final boolean member, final FendevoLocale locale, final FendevoCategory category, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            if (Text.isNotBlank(q)) {
                request.addParameter("query", q);
            }
            // member and locale exclude each other. Asking for the user's own groups sends
            // member=true and no locale; otherwise locale is sent, defaulting to enUS.
            if (member) {
                request.addParameter("member", String.valueOf(true));
            } else {
                request.addParameter("locale", (locale == null) ? FendevoLocale.enUS.name() : locale.name());
            }
            if (category != null) {
                request.addParameter("category", category.name());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹학습 1개 item 을 조회하는 API
     * @param appContext
     * @param groupId
     * @param responseInterface
     */
    @Override
    public void GetStudyGroup(Context appContext, int groupId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.STUDY_GROUP.toString() + "/" + groupId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹학습 리스트 받아오는 API
     * @param appContext
     * @param q
     * @param responseInterface
     */
    @Override
    public void GetStudyGroupList(Context appContext, String q, final boolean member, final FendevoLocale locale, final FendevoCategory category, JsonHttpResponseHandler responseInterface) {
        // Same parameter rules as GetGroupList, but on the v1 STUDY_GROUP endpoint.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.STUDY_GROUP.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            if (Text.isNotBlank(q)) {
                request.addParameter("query", q);
            }
            if (member) {
                request.addParameter("member", String.valueOf(true));
            } else {
                request.addParameter("locale", (locale == null) ? FendevoLocale.enUS.name() : locale.name());
            }
            if (category != null) {
                request.addParameter("category", category.name());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 가입 API
     * @param appContext
     * @param groupId
     * @param responseInterface
     */
    @Override
    public void PostGroupJoin(Context appContext, int groupId, JsonHttpResponseHandler responseInterface) {
        // No member id is passed, and the multipart body carries only Platform. PostGroupMember
        // adds a specific member at /member/{id} instead.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/member");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.MULTI_PART);
            request.addParameter("Platform", Platform.Android.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 그룹 멤버 탈퇴 API
     * @param appContext
     * @param groupId
     * @param responseInterface
     */
    @Override
    public void DeleteGroupMember(Context appContext, int groupId, int memberId, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/member" + "/" + memberId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 회원 삭제 API (그룹 관리자)
     * @param appContext
     * @param groupId
     * @param userId        Array(ID collection)
     * @param responseInterface
     */
    @Override
    public void PostGroupMembersToDelete(Context appContext, int groupId, int[] userId, JsonHttpResponseHandler responseInterface) {
        // Bulk removal is a POST to GROUP/{id}/manage with Operation Delete and the ids as a JSON
        // array of numbers. An empty array is still posted, with UserId as [].
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/manage");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            jData.put("Operation", Operation.Delete.name());

            JSONArray jArray = new JSONArray();
            for (int v : userId)
                jArray.put(v);
            jData.put("UserId", jArray);
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 멤버 한명의 정보 API
     * @param appContext
     * @param groupId
     * @param memberId
     * @param responseInterface
     */
    @Override
    public void GetGroupMemberInfo(Context appContext, int groupId, int memberId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/member" + "/" + memberId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 멤버 리스트 받아오기 및 검색
     * @param appContext
     * @param groupId
     * @param query         : API 사용함에 있어서 query 는 필수는 아니다.
     * @param responseInterface
     */
    @Override
    public void GetGroupMember(Context appContext, int groupId, String query, GroupMembership groupMembership, JsonHttpResponseHandler responseInterface) {
        // A membership of None or null means no filter, the same convention the other enum filters
        // here follow.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/member");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (Text.isNotBlank(query)) {
                request.addParameter("query", query);
            }

            if (groupMembership != null && groupMembership != GroupMembership.None) {
                request.addParameter("membership", groupMembership.name());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 그룹 멤버 1명 추가 함수
     * @param appContext
     * @param groupId
     * @param memberId
     * @param responseInterface
     */
    @Override
    public void PostGroupMember(Context appContext, int groupId, int memberId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/member/" + memberId);
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.MULTI_PART);
            request.addParameter("Platform", Platform.Android.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 타 유저들을 Group 으로 초대하는 함수
     * @param appContext
     * @param groupId
     * @param userId        Array(ID collection)
     * @param responseInterface
     */
    @Override
    public void PostGroupInvite(Context appContext, int groupId, int[] userId, AsyncHttpResponseHandler responseInterface) {
        // Invites several users at once. The body matches PostGroupMembersToDelete, minus the
        // Operation key.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/invite");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());

            JSONArray jArray = new JSONArray();
            for (int v : userId)
                jArray.put(v);
            jData.put("UserId", jArray);

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    // 그룹 질문 리스트는 v2 질문 조회로 처리한다.
    @Override
    public void GetGroupQuestions(final Context appContext, int groupId, CubeQuestionQuery _userInput, JsonHttpResponseHandler responseInterface) {
        // The single category becomes a one-element list, and a null solve state becomes All. The
        // group id is set on the new model rather than the caller's query. A null query sends
        // nothing, so the handler is never called.
        if (_userInput != null) {
            QuestionQueryModel questionQueryModel = new QuestionQueryModel();
            questionQueryModel.setGroupId(groupId);                     // 그룹 Id
            questionQueryModel.setLocale(_userInput.locale);
            ArrayList<FendevoCategory> eachCategory = new ArrayList<>(); // Category
            eachCategory.add(_userInput.category);
            questionQueryModel.setCategories(eachCategory);
            if (_userInput.solveState == null) questionQueryModel.setSolveState(CubeEnums.SolveState.All);
            else questionQueryModel.setSolveState(_userInput.solveState);
            questionQueryModel.setGradeFlags(_userInput.gradeFlags);
            GetQuestionsV2(appContext, questionQueryModel, responseInterface);
        }
    }

    /**
     * 학습 그룹의 최근 활동을 받아오는 API
     * @param appContext
     * @param groupId
     * @param queryInput
     * @param responseInterface
     */
    @Override
    public void GetGroupActivityList(Context appContext, long groupId, GroupRecentActivityQueryInput queryInput, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/activities");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // A null query gets a fresh input with limit 10. A supplied query sends its own limit,
            // whatever it is, including 0.
            if (queryInput == null) {
                queryInput = new GroupRecentActivityQueryInput();
                queryInput.limit = 10;
            }
            request.addParameter("limit", queryInput.limit);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 추천 그룹 리스트 받아오는 API
     * @param appContext
     * @param query
     * @param responseInterface
     */
    @Override
    public void GetGroupRecommendationList(Context appContext, GroupRecommendationQueryInput query, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            // A null query uses GroupRecommendationQueryInput's defaults. PageSize, Category,
            // GradeHomogeneity and MinimumGroupSize are always sent, and IgnoreCache only when
            // true.
            if (query == null) {
                query = new GroupRecommendationQueryInput();
            }

            //Group Recommendation Endpoint
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/recommendations");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("PageSize", query.pageSize);

            request.addParameter("Category", query.category);
            request.addParameter("GradeHomogeneity", query.gradeHomogeneity);
            request.addParameter("MinimumGroupSize", query.minimumGroupSize);

            if (query.ignoreCache) {
                request.addParameter("IgnoreCache", query.ignoreCache);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 질문에 대한 연관질문을 API request 하기위해 만든 함수
     * @param appContext
     * @param relateQuery
     * @param responseInterface
     */
    @Override
    public void GetRelatedQuestionList(Context appContext, int QuestionId, RelatedQuestionQueryInput relateQuery, JsonHttpResponseHandler responseInterface) {

        // relateQuery must be non-null, because limit and relatedWith are read from it directly.
        // relatedWith is sent by name.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + QuestionId + "/" + "relates");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("Limit", relateQuery.limit);
            request.addParameter("RelatedWith", relateQuery.relatedWith.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 질문에 호기심 등록
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostQuestionCuriosity(final Context appContext, int questionId, CubeEnums.Curiosity data, JsonHttpResponseHandler responseInterface) {

        // Adds a curiosity by its enum name on QUESTION/{id}/curiosities. DeleteQuestionCuriosity
        // removes it at the same path with no body.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + questionId + "/curiosities");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Curiosity", data.name());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 질문에 대한 호기심 취소
     * @param appContext
     * @param questionId
     * @param responseInterface
     */
    @Override
    public void DeleteQuestionCuriosity(Context appContext, int questionId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.QUESTION.toString() + "/" + questionId + "/curiosities");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * 폴더 추가
     * @param appContext
     * @param title
     * @param responseInterface
     */
    @Override
    public void PostFolder(final Context appContext, String title, JsonHttpResponseHandler responseInterface) {
        // Creates a v1 folder with only a title. Thumbnail and scope are set afterwards through
        // PutFolder.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDER.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Title", title);

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더 삭제
     * @param appContext
     * @param Folderid
     * @param responseInterface
     */
    @Override
    public void DeleteFolder(final Context appContext, int Folderid, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDER.toString() + "/" + Folderid);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더 정보 수정
     * @param appContext
     * @param Folderid
     * @param items
     * @param responseInterface
     */
    @Override
    public void PutFolder(Context appContext, int Folderid, FolderUpdateInput items, JsonHttpResponseHandler responseInterface) {

        // Title and Scope are put as given, and a null value leaves that key out because
        // JSONObject.put removes the mapping. Thumbnail is added only when it is not blank.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDER.toString() + "/" + Folderid);
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("Platform", Platform.Android.name());
            jData.put("Title", items.title);
            if (Text.isNotBlank(items.thumbnail)) {
                jData.put("Thumbnail", items.thumbnail);
            }
            jData.put("Scope", items.scope);
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더 정보 받아오는 함수
     * @param appContext
     * @param Folderid
     * @param responseInterface
     */
    @Override
    public void GetFolder(final Context appContext, int Folderid, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            // String concatenation calls FOLDER.toString() implicitly, which gives the same URL as
            // the explicit calls elsewhere.
            request.setURL(FendevoCubeUrl.FOLDER + "/" + Folderid);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 사용자 UserID로 폴더리스트 받아오는 함수
     * @param appContext
     * @param userid
     * @param responseInterface
     */
    @Override
    public void GetFolderList(final Context appContext, int userid, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            // A user's folders are listed under USER/{userid}/folders, with Platform fixed to
            // Android.
            request.setURL(FendevoCubeUrl.USER.toString() + "/" + userid + "/folders");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            request.addParameter("Platform", Platform.Android.name());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더안 항목 리스트 받아오는 함수
     * @param appContext
     * @param Folderid
     * @param responseInterface
     */
    @Override
    public void GetFolderItemList(final Context appContext, int Folderid, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDER.toString() + "/" + Folderid + "/item");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더안의 항목 받아오는 함수
     * @param appContext
     * @param itemId
     * @param responseInterface
     */
    @Override
    public void GetFolderItem(final Context appContext, int itemId, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDERITEM.toString() + "/" + itemId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더에 Item 삽입하는 함수
     * @param appContext
     * @param folderId
     * @param item
     * @param responseInterface
     */
    @Override
    public void PostItemToFolder(final Context appContext, int folderId, CubeFolderItemInput item, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            // The body comes entirely from item.toJson(). A JSONException there is printed, and
            // the POST still goes out without a body.
            request.setURL(FendevoCubeUrl.FOLDER.toString() + "/" + folderId + "/items");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(item.toJson().toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * 폴더 Item id 로 Item 삭제하는 함수
     * @param appContext
     * @param itemId
     * @param responseInterface
     */
    @Override
    public void DeleteItemToFolder(final Context appContext, int itemId, AsyncHttpResponseHandler responseInterface) {

        // Removes an entry by its folder item id at FOLDERITEM/{id}. The overload below removes by
        // article type and id instead.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDERITEM.toString() + "/" + itemId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 폴더에서 Item 삭제하는 함수 (articleType, articleId 를 queryParameter 로 전달)
     * @param appContext
     * @param stuff: ReplyQuestion, LabLifeStudyGroupPost 등등
     * @param articleId
     * @param responseInterface
     */
    @Override
    public void DeleteItemToFolder(final Context appContext, CubeEnums.Stuff stuff, int articleId, AsyncHttpResponseHandler responseInterface) {

        // Deletes through query parameters on the bare FOLDERITEM URL, with articleType set to the
        // Stuff name and articleId to the article's id. The caller therefore does not need the
        // folder item id.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.FOLDERITEM.toString());
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);

            request.addParameter("articleType", stuff.name());
            request.addParameter("articleId", articleId);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Talk 1개를 받아오는 함수
     * @param appContext
     * @param id talkId
     * @param responseInterface
     */
    @Override
    public void GetTalk(final Context appContext, long id, int commentCount, JsonHttpResponseHandler responseInterface) {

        // A negative commentCount leaves the parameter out. A count of 0 or more is sent as
        // CommentCount.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TALK.toString() + "/" + id);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            if (commentCount >= 0) {
                request.addParameter("CommentCount", commentCount);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTalk(final Context appContext, long id, boolean bTaklcomment, JsonHttpResponseHandler responseInterface) {
        // true fetches the talk without any CommentCount parameter, while false delegates to the
        // int overload with a count of 0. For example, GetTalk(ctx, 7, false, h) requests TALK/7
        // with CommentCount set to 0.
        if (bTaklcomment) {
            HttpRequest request = buildRequest(appContext);
            try {
                request.setURL(FendevoCubeUrl.TALK.toString() + "/" + id);
                request.setMethod(HttpRequest.Method.GET);
                request.setRequestType(RequestType.Type.STRING);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            AsyncHttpConnection.getInstance().start(request, responseInterface, null);
        } else {
            GetTalk(appContext, id, 0, responseInterface);
        }
    }

    /**
     * @param appContext
     * @param id talkId
     * @param responseInterface
     */
    @Override
    public void GetTalkComments(final Context appContext, long id, JsonHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TALK.toString() + "/" + id + "/comments");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * @param appContext
     * @param id CommetId
     * @param responseInterface
     */
    @Override
    public void GetTalkComment(final Context appContext, long id, JsonHttpResponseHandler responseInterface) {

        // The id here is a comment id on the generic COMMENT endpoint, not a talk id.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.COMMENT.toString() + "/" + id);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param id    talkId
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostTalkComments(final Context appContext, long id, CommentInput data, JsonHttpResponseHandler responseInterface) {

        // Text is sent as given, with no trimming and no replaceBlockedWord step.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TALK.toString() + "/" + id + "/comments");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();

            jData.put("Platform", Platform.Android.name());
            jData.put("Text", data.text);

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param groupId
     * @param input
     * @param responseInterface
     */
    @Override
    public void PostGroupTalk(final Context appContext, int groupId, TalkInput input, JsonHttpResponseHandler responseInterface) {
        // A blank text or title is sent as an empty string, so both keys are always present.
        // docType and locale must be non-null, because name() is called on them.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/talks");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            jData.put("DocType", input.docType.name());
            jData.put("Text", Text.isNotBlank(input.text) ? input.text.trim() : "");
            jData.put("Locale", input.locale.name());
            jData.put("Title", Text.isNotBlank(input.title) ? input.title.trim() : "");

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);

    }

    /**
     * @param appContext
     * @param userId    받은편지함에 넣을 유저
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostTalk(final Context appContext, int userId, TalkInput data, JsonHttpResponseHandler responseInterface) {

        // Posts a talk into another user's inbox at BAPULLER/{userId}/talks, using the same body
        // rules as PostGroupTalk.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BAPULLER.toString() + "/" + userId + "/talks");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            jData.put("DocType", data.docType.name());
            jData.put("Text", Text.isNotBlank(data.text) ? data.text.trim() : "");
            jData.put("Locale", data.locale.name());
            jData.put("Title", Text.isNotBlank(data.title) ? data.title.trim() : "");

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param talkId
     * @param responseInterface
     */
    @Override
    public void DeleteTalk(final Context appContext, long talkId, AsyncHttpResponseHandler responseInterface) {

        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.TALK.toString() + "/" + talkId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    @Override
    public void GetTalkList(final Context appContext, int userId, JsonHttpResponseHandler responseInterface) {
        // Reads the talks at the same BAPULLER/{userId}/talks path that PostTalk writes to.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BAPULLER.toString() + "/" + userId + "/talks");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param groupId
     * @param talkQuery
     * @param responseInterface
     */
    @Override
    public void GetGroupTalkList(final Context appContext, int groupId, TalkQueryInput talkQuery, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.GROUP.toString() + "/" + groupId + "/talks");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // CommentCount is sent only when a query object is given. A null query sends no
            // parameters.
            if (talkQuery != null) {
                request.addParameter("CommentCount", talkQuery.commentCount);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param userId
     * @param query
     * @param relationType ; Undefined, Request, Accept, Decline, Disconnect, Follow, Unfollow, Cancel
     * @param responseInterface
     */
    @Override
    public void GetPeerList(final Context appContext, int userId, String query, RelationType relationType, JsonHttpResponseHandler responseInterface) {
        // type filters by relation name and query filters by text, and both are optional.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.PEER.toString() + "/" + userId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            if (relationType != null)
                request.addParameter("type", relationType.name());
            if (Text.isNotBlank(query))
                request.addParameter("query", query);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * @param appContext
     * @param opponentId 상대 유저Id
     * @param responseInterface
     */
    @Override
    public void PostPeer(final Context appContext, int opponentId, JsonHttpResponseHandler responseInterface) {
        // Always opens a Request relation. The opponent id is sent as a string.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.PEER.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
            JSONObject jData = new JSONObject();
            jData.put("Platform", Platform.Android.name());
            jData.put("OpponentId", String.valueOf(opponentId));
            jData.put("RelationType", RelationType.Request.name());
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * Peer 관계를 삭제한다.
     * @param appContext
     * @param opponenetId
     * @param responseInterface
     */
    @Override
    public void DeletePeer(final Context appContext, int opponenetId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.PEER.toString() + "/" + opponenetId);
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * @param appContext
     * @param opponenetId
     * @param responseInterface
     */
    @Override
    public void GetBapuller(final Context appContext, int opponenetId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BAPULLER.toString() + "/" + opponenetId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 사용자의 Stuff 별 통계데이터를 받아오는 함수.
     */
    @Override
    public void GetBapullerStat(final Context appContext, int userid, Stuff _stuff, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequest(appContext);
        try {
            // The path ends with the Stuff name followed by Stat. For Stuff.BoardPostComment and
            // user 5 it becomes BAPULLER/5/BoardPostCommentStat.
            request.setURL(FendevoCubeUrl.BAPULLER.toString() + "/" + userid + "/" + _stuff.name() + "Stat");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 사용자 리스트를 검색 조건으로 받아오기 위한 함수.
     */
    @Override
    public void GetBapullerList(final Context appContext, BapullerListQuery items, JsonHttpResponseHandler responseInterface) {
        // A missing category or gender is written back into items as None or Unspecified before
        // being sent by name, so the caller's query object changes.
        HttpRequest request = buildRequest(appContext);
        try {
            request.setURL(FendevoCubeUrl.BAPULLER.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (items.q != null)
                request.addParameter("q", items.q);

            if (items.category == null)
                items.category = FendevoCategory.None;
            request.addParameter("Category", items.category.name());

            // Grades are sent as one value joined with a comma and a space only for a partial
            // selection: at least one flag and fewer than GradeFlag.values().length - 1. For
            // example, with 5 constants, 1 to 3 flags are sent, while 4 flags, like an empty or
            // null list, send None instead.
            if (items.gradeFlags != null
                    && items.gradeFlags.size() > 0
                    && items.gradeFlags.size() < (GradeFlag.values().length - 1)) {
                request.addParameter("grades", TextUtils.join(", ", items.gradeFlags));
            } else {
                request.addParameter("grades", GradeFlag.None.name());
            }

            if (items.gender == null)
                items.gender = Gender.Unspecified;
            request.addParameter("Gender", items.gender.name());

            // RegionId is sent only when a region is present and its id is nonzero.
            if (items.region != null && items.region.id != 0) {
                request.addParameter("RegionId", items.region.id);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 검색 피드백을 전달하는 함수.
     * @param appContext
     * @param input
     * @param responseInterface
     */
    @Override
    public void PostFendevoSearchFeedback(Context appContext, CubeFendevoSurveyInput input, AsyncHttpResponseHandler responseInterface) {
        // Feedback goes to ImageCubeUrl.FENDEVO_SURVEY on a bare HttpRequest that has a User-Agent
        // but no Authorization. The catch swallows every exception without printing it, and the
        // request is still started.
        HttpRequest request = new HttpRequest();
        try {
            request.addHeader("User-Agent", System.getProperty("http.agent"));
            request.setURL(ImageCubeUrl.FENDEVO_SURVEY.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            jData.put("CommandId", input.getCommandID());
            jData.put("UserId", input.getUserId());
            // A missing grade sends GradeFlag.None as the enum object, while a present one is sent
            // by name().
            if (input.getGradeFlag() == null) {
                jData.put("UserGrade", GradeFlag.None);
            } else {
                jData.put("UserGrade", input.getGradeFlag().name());
            }
            jData.put("Version", 20160829);
            jData.put("Score", input.getScore());
            jData.put("Message", input.getMessage());

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (Exception e) {
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 POST API
     * @param appContext
     * @param data
     * @param responseInterface
     */
    @Override
    public void PostTutorApplication(Context appContext, TutorInput data, JsonHttpResponseHandler responseInterface) {
        // Builds one nested JSON document from TutorInput with the keys tutorPersonalInformation,
        // tutorLessonPlans and tutorSurvey. Each nested list or object is added only when its
        // source is non-null, so a missing part leaves its key out instead of sending null.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);

        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject rootJsonOBJ = new JSONObject();

            JSONObject tutorPersonalInformationObj = new JSONObject();
            TutorPersonalInformation input = data.getTutorPersonalInformation();

            tutorPersonalInformationObj.put("fullname", input.getFullname());
            tutorPersonalInformationObj.put("phoneNumber", input.getPhoneNumber());
            tutorPersonalInformationObj.put("kakaoTalkId", input.getKakaoTalkId());
            // The address becomes a nested object holding level0 to level3 exactly as the Address
            // holds them, unlike the account and search calls that fix level0.
            if (input.getAddress() != null) {
                JSONObject addressObj = new JSONObject();
                addressObj.put("level0", input.getAddress().getLevel0());
                addressObj.put("level1", input.getAddress().getLevel1());
                addressObj.put("level2", input.getAddress().getLevel2());
                addressObj.put("level3", input.getAddress().getLevel3());
                tutorPersonalInformationObj.put("address", addressObj);
            }
            tutorPersonalInformationObj.put("levelOfEducation", input.getLevelOfEducation());
            tutorPersonalInformationObj.put("career", input.getCareer());
            tutorPersonalInformationObj.put("idImageUrl", input.getIdImageurl());
            if (input.getCertificateImagesUrl() != null) {
                JSONArray certImgArray = new JSONArray();
                for (String certImage : input.getCertificateImagesUrl()) {
                    certImgArray.put(certImage);
                }
                tutorPersonalInformationObj.put("certificateImagesUrl", certImgArray);
            }
            rootJsonOBJ.put("tutorPersonalInformation", tutorPersonalInformationObj);


            TutorLessonPlan lessonPlans = data.getTutorLessonPlan();
            // Each lesson plan becomes an object with title, description and canGroupTutoring,
            // plus categories, grades, dayOfWeek, addresses and pricing when present. The enum
            // lists hold the enum objects, not their name() strings.
            if (lessonPlans.getLessonPlanArrayList() != null) {
                JSONArray lessonPlanArray = new JSONArray();
                for (LessonPlan lessonPlan : lessonPlans.getLessonPlanArrayList()) {
                    JSONObject lessonPlanObj = new JSONObject();
                    lessonPlanObj.put("title", lessonPlan.getTitle());
                    lessonPlanObj.put("description", lessonPlan.getDescription());
                    lessonPlanObj.put("canGroupTutoring", lessonPlan.isCanGroupTutoring());
                    if (lessonPlan.getCategories() != null) {
                        JSONArray categoryArray = new JSONArray();
                        for (CubeEnums.FendevoCategory category : lessonPlan.getCategories()) {
                            categoryArray.put(category);
                        }
                        lessonPlanObj.put("categories", categoryArray);
                    }
                    if (lessonPlan.getGradeFlags() != null) {
                        JSONArray gradeFlagArray = new JSONArray();
                        for (CubeEnums.GradeFlag grade : lessonPlan.getGradeFlags()) {
                            gradeFlagArray.put(grade);
                        }
                        lessonPlanObj.put("grades", gradeFlagArray);
                    }
                    if (lessonPlan.getDayOfWeeks() != null) {
                        JSONArray dayOfWeekArray = new JSONArray();
                        for (DayOfWeek dayOfWeek : lessonPlan.getDayOfWeeks()) {
                            dayOfWeekArray.put(dayOfWeek);
                        }
                        lessonPlanObj.put("dayOfWeek", dayOfWeekArray);
                    }
                    if (lessonPlan.getAddresses() != null) {
                        JSONArray addressArray = new JSONArray();
                        for (Address address : lessonPlan.getAddresses()) {
                            JSONObject addressObj = new JSONObject();
                            addressObj.put("level0", address.getLevel0());
                            addressObj.put("level1", address.getLevel1());
                            addressObj.put("level2", address.getLevel2());
                            addressObj.put("level3", address.getLevel3());
                            addressArray.put(addressObj);
                        }
                        lessonPlanObj.put("addresses", addressArray);
                    }
                    if (lessonPlan.getPricing() != null) {
                        JSONObject pricingObj = new JSONObject();
                        pricingObj.put("price", lessonPlan.getPricing().getPrice());
                        pricingObj.put("period", lessonPlan.getPricing().getPeriod());
                        pricingObj.put("numberOfLessons", lessonPlan.getPricing().getNumberOfLessons());
                        lessonPlanObj.put("pricing", pricingObj);

                    }
                    lessonPlanArray.put(lessonPlanObj);
                }
                rootJsonOBJ.put("tutorLessonPlans", lessonPlanArray);
            }


            TutorSurvey tutorSurvey = data.getTutorSurvey();
            if (tutorSurvey.getSurveys() != null) {
                JSONArray surveyArray = new JSONArray();
                // Each survey entry becomes an object with the keys question and anwser, the same
                // pair that PutTutorSurvey writes.
                for (Survey survey : tutorSurvey.getSurveys()) {
                    JSONObject surveyObj = new JSONObject();
                    surveyObj.put("question", survey.getQuestion());
                    surveyObj.put("anwser", survey.getAnswer());
                    surveyArray.put(surveyObj);
                }
                rootJsonOBJ.put("tutorSurvey", surveyArray);
            }


            request.setContentType(ContentType.getApplicationJson());
            request.addBody(rootJsonOBJ.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 PUT API, TutorPersonal Information
     * @param appContext
     * @param tutorId
     * @param data
     * @param responseInterface
     */
    @Override
    public void PutTutorPersonalInfo(Context appContext, String tutorId, TutorPersonalInformation data, JsonHttpResponseHandler responseInterface) {
        // Sends the same personal information object as PostTutorApplication, but as the whole
        // body of a PUT on TUTOR/{id}/personalInformation rather than nested under a key.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);

        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/personalInformation");
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject tutorPersonalInformationObj = new JSONObject();
            TutorPersonalInformation input = data;
            tutorPersonalInformationObj.put("fullname", input.getFullname());
            tutorPersonalInformationObj.put("phoneNumber", input.getPhoneNumber());
            tutorPersonalInformationObj.put("kakaoTalkId", input.getKakaoTalkId());
            if (input.getAddress() != null) {
                JSONObject addressObj = new JSONObject();
                addressObj.put("level0", input.getAddress().getLevel0());
                addressObj.put("level1", input.getAddress().getLevel1());
                addressObj.put("level2", input.getAddress().getLevel2());
                addressObj.put("level3", input.getAddress().getLevel3());
                tutorPersonalInformationObj.put("address", addressObj);
            }
            tutorPersonalInformationObj.put("levelOfEducation", input.getLevelOfEducation());
            tutorPersonalInformationObj.put("career", input.getCareer());
            tutorPersonalInformationObj.put("idImageUrl", input.getIdImageurl());
            if (input.getCertificateImagesUrl() != null) {
                JSONArray certImgArray = new JSONArray();
                for (String certImage : input.getCertificateImagesUrl()) {
                    certImgArray.put(certImage);
                }
                tutorPersonalInformationObj.put("certificateImagesUrl", certImgArray);
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(tutorPersonalInformationObj.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 GET API, TutorPersonal Information
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutorPersonalInfo(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/personalInformation");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 PUT API, TutorLesonPlan
     * @param appContext
     * @param tutorId
     * @param input
     * @param responseInterface
     */
    @Override
    public void PutTutorLessonPlans(Context appContext, String tutorId, TutorLessonPlan input, JsonHttpResponseHandler responseInterface) {
        // The body is a bare JSON array of lesson plan objects, built the same way as in
        // PostTutorApplication. A null input or list sends [].
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);

        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/lessonPlans");
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONArray lessonPlanArray = new JSONArray();
            if ( input != null  &&  input.getLessonPlanArrayList() != null) {
                for (LessonPlan lessonPlan : input.getLessonPlanArrayList()) {
                    JSONObject lessonPlanObj = new JSONObject();
                    lessonPlanObj.put("title", lessonPlan.getTitle());
                    lessonPlanObj.put("description", lessonPlan.getDescription());
                    lessonPlanObj.put("canGroupTutoring", lessonPlan.isCanGroupTutoring());
                    if (lessonPlan.getCategories() != null) {
                        JSONArray categoryArray = new JSONArray();
                        for (CubeEnums.FendevoCategory category : lessonPlan.getCategories()) {
                            categoryArray.put(category);
                        }
                        lessonPlanObj.put("categories", categoryArray);
                    }
                    if (lessonPlan.getGradeFlags() != null) {
                        JSONArray gradeFlagArray = new JSONArray();
                        for (CubeEnums.GradeFlag grade : lessonPlan.getGradeFlags()) {
                            gradeFlagArray.put(grade);
                        }
                        lessonPlanObj.put("grades", gradeFlagArray);
                    }
                    if (lessonPlan.getDayOfWeeks() != null) {
                        JSONArray dayOfWeekArray = new JSONArray();
                        for (DayOfWeek dayOfWeek : lessonPlan.getDayOfWeeks()) {
                            dayOfWeekArray.put(dayOfWeek);
                        }
                        lessonPlanObj.put("dayOfWeek", dayOfWeekArray);
                    }
                    if (lessonPlan.getAddresses() != null) {
                        JSONArray addressArray = new JSONArray();
                        for (Address address : lessonPlan.getAddresses()) {
                            JSONObject addressObj = new JSONObject();
                            addressObj.put("level0", address.getLevel0());
                            addressObj.put("level1", address.getLevel1());
                            addressObj.put("level2", address.getLevel2());
                            addressObj.put("level3", address.getLevel3());
                            addressArray.put(addressObj);
                        }
                        lessonPlanObj.put("addresses", addressArray);
                    }
                    if (lessonPlan.getPricing() != null) {
                        JSONObject pricingObj = new JSONObject();
                        pricingObj.put("price", lessonPlan.getPricing().getPrice());
                        pricingObj.put("period", lessonPlan.getPricing().getPeriod());
                        pricingObj.put("numberOfLessons", lessonPlan.getPricing().getNumberOfLessons());
                        lessonPlanObj.put("pricing", pricingObj);
                    }
                    lessonPlanArray.put(lessonPlanObj);
                }
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(lessonPlanArray.toString());


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 GET API, TutorLesonPlan
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutorLessonPlans(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/lessonPlans");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 PUT API, TutorSurvey
     * @param appContext
     * @param tutorId
     * @param input
     * @param responseInterface
     */
    @Override
    public void PutTutorSurvey(Context appContext, String tutorId, TutorSurvey input, JsonHttpResponseHandler responseInterface) {
        // The body is a bare array of question and anwser objects. A null survey list sends [].
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);

        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/survey");
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);


            JSONArray surveyArray = new JSONArray();
            if ( input.getSurveys() != null ) {
                for (Survey survey : input.getSurveys()) {
                    JSONObject surveyObj = new JSONObject();
                    surveyObj.put("question", survey.getQuestion());
                    surveyObj.put("anwser", survey.getAnswer());
                    surveyArray.put(surveyObj);
                }
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(surveyArray.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터신청 GET API, TutorSurvey
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutorSurvey(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId +"/survey");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 튜터 정보 GET
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutor(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() +"/"+ tutorId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터 Get List, 학년, 주소, 과목을 기준으로 과외 검색.
     * @param appContext
     * @param input
     * @param responseInterface
     */
    @Override
    public void GetTutors(Context appContext, TutorQueryInput input, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            // isLike is always sent, so every tutor search carries the like filter as either true
            // or false.
            request.addParameter("isLike", input.isLike());                 // 좋아요 리스트 검색을 위해 bool 값을 설정...

            // Any non-null address sends the fixed level0 literal, whatever the Address's own
            // level0 is, whereas GetQuestionsV2 forwards it. level1 and level2 skip the same
            // catch-all literals.
            if (input.getAddress() != null) {
                request.addParameter("address.level0", "대한민국");
                if (!StringUtil.isNullorEmpty(input.getAddress().getLevel1()) && !"전국".equals(input.getAddress().getLevel1())) {
                    request.addParameter("address.level1", input.getAddress().getLevel1());
                }
                if (!StringUtil.isNullorEmpty(input.getAddress().getLevel2()) && !"전지역".equals(input.getAddress().getLevel2())) {
                    request.addParameter("address.level2", input.getAddress().getLevel2());
                }
            }

            //Grade
            if (input.getGradeFlags() != null) {
                // Grades and categories are sent as repeated parameters named lessonGrades and
                // lessonCategories, passed as enum objects.
                for (GradeFlag grade : input.getGradeFlags()) {
                    request.addParameter("lessonGrades", grade);
                }
            }

            //Category
            if (input.getCategories() != null) {
                for (FendevoCategory category : input.getCategories()) {
                    request.addParameter("lessonCategories", category);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터(선생님) 좋아요 POST
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void PostTutorLike(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        // Tutor likes are added, removed and read on TUTOR/{id}/like with POST, DELETE and GET
        // respectively.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString()+"/" + tutorId + "/like");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 튜터(선생님) 좋아요 DELETE
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void DeleteTutorLike(Context appContext, String tutorId, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString()+"/" + tutorId + "/like");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 튜터(선생님) 좋아요 GET
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutorLike(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString()+"/" + tutorId + "/like");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 튜터(선생님) 좋아요 GET - 전달한 ID 목록에 대한 좋아요 상태를 받아온다.
     * @param appContext
     * @param tutorId   : arraylist[string]
     * @param responseInterface
     */
    @Override
    public void GetTutorLikeList(Context appContext, ArrayList<String> tutorId, JsonHttpResponseHandler responseInterface) {
        // Checks several tutors in one call: each id becomes a repeated tutorId parameter on
        // TUTOR/like, and a null list sends none.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString()+"/like");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (tutorId != null) {
                for (String id : tutorId) {
                    request.addParameter("tutorId", id);}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Tutee -> tutor 문의 전화번호와 문의 시간 제출
     * @param appContext
     * @param tutorId
     * @param input
     * @param responseInterface
     */
    @Override
    public void PostTutorCounselPhone(Context appContext, String tutorId, TutorCounselRequestInput input, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/counsel/phone");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);


            JSONObject jData = new JSONObject();

            // With a null input, neither a body nor a content type is set, so the POST goes out
            // empty.
            if (input != null) {
                jData.put("phoneNumber", input.getPhoneNumber());
                jData.put("time", input.getTime());

                request.setContentType(ContentType.getApplicationJson());
                request.addBody(jData.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Tutor 공개 상태 처리함 PUT
     * @param appContext
     * @param tutorId
     * @param input
     * @param responseInterface
     */
    @Override
    public void PutTutorVisibility(Context appContext, String tutorId, TutorVisibility input, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId+"/visibility");
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            // A null visibility sends an empty JSON object. Otherwise the enum itself is put under
            // tutorVisibility.
            if (input != null) {
                jData.put("tutorVisibility", input);
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * Tutor 공개 상태값 GET
     * @param appContext
     * @param tutorId
     * @param responseInterface
     */
    @Override
    public void GetTutorVisibility(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/visibility");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 튜터 멤버쉽 상태 GET
     * @param appContext
     * @param tutorId
     * @param responseInterface GET
     */
    @Override
    public void GetTutorMembership(Context appContext, String tutorId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTOR.toString() + "/" + tutorId + "/membership");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    /**
     * 사용자의 tutor ID get , 사용자별 Tutor 신청여부를 나타내준다.
     * @param appContext
     * @param userId
     * @param responseInterface GET
     */
    @Override
    public void GetTutorId(Context appContext, int userId, JsonHttpResponseHandler responseInterface) {
        // Looks up whether a user has a tutor record through v2 USER/{id}/tutor, mirroring
        // GetTutee's user-id overload.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString() + "/" + userId + "/tutor");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * InApp Payload Post
     * @param appContext
     * @param responseInterface POST
     */
    @Override
    public void PostDeveloperPayload(Context appContext, JsonHttpResponseHandler responseInterface) {
        // Requests a payload from v2 with an empty POST. No purchase data is sent here;
        // PostPurchaseGoogleProduct carries the payload back later.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.INAPP_GOOGLE.toString() + "/payload");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PostPurchaseGoogleProduct(Context appContext, GooglePurchaseDataInput input, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.INAPP_GOOGLE.toString() + "/purchase/product");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();

            // Copies the purchase fields one to one into the JSON body. A null input posts an
            // empty JSON object.
            if (input != null) {
                jData.put("autoRenewing", input.isAutoRenewing());
                jData.put("orderId", input.getOrderId());
                jData.put("packageName", input.getPackageName());
                jData.put("productId", input.getProductId());
                jData.put("purchaseTime", input.getPurchaseTime());
                jData.put("purchaseState", input.getPurchaseState());
                jData.put("developerPayload", input.getDeveloperPayload());
                jData.put("purchaseToken", input.getPurchaseToken());
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    @Override
    public void PostTutee(Context applicationContext, TuteeInput tuteeInput, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(applicationContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString());
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);

            JSONObject jData = new JSONObject();
            // lessonCategories comes from getWantedCategories(), which must be non-null whenever
            // tuteeInput is non-null, since it is iterated directly. A null tuteeInput posts an
            // empty object.
            if (tuteeInput != null) {
                JSONArray categoryArray = new JSONArray();
                for (FendevoCategory category : tuteeInput.getWantedCategories()) {
                    categoryArray.put(category);
                }
                jData.put("lessonCategories", categoryArray);
            }
            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException | JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTuteeList(Context appContext, TuteeQueryInput input, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);

        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString());
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
            // isLike is sent only when input is non-null.
            if (input != null) {
                request.addParameter("isLike", input.isLike());

                if (input.getAddress() != null) {
                    // Any non-null address sends the fixed level0 literal, and level1 and level2
                    // skip their catch-all literals, the same rules as in GetTutors.
                    request.addParameter("address.level0", "대한민국");
                    if (!StringUtil.isNullorEmpty(input.getAddress().getLevel1()) && !"전국".equals(input.getAddress().getLevel1())) {
                        request.addParameter("address.level1", input.getAddress().getLevel1());
                    }
                    if (!StringUtil.isNullorEmpty(input.getAddress().getLevel2()) && !"전지역".equals(input.getAddress().getLevel2())) {
                        request.addParameter("address.level2", input.getAddress().getLevel2());
                    }
                }

                //Grade
                if (input.getGradeFlags() != null) {
                    for (GradeFlag grade : input.getGradeFlags()) {
                        // Grades go out as repeated grades parameters here, whereas GetTutors
                        // names them lessonGrades. Categories are lessonCategories in both calls.
                        request.addParameter("grades", grade);
                    }
                }

                //Category
                if (input.getCategories() != null) {
                    for (FendevoCategory category : input.getCategories()) {
                        request.addParameter("lessonCategories", category);
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PutTutee(Context appContext, TuteeInput tuteeInput, AsyncHttpResponseHandler responseInterface) {
        // Same body rules as PostTutee, sent as a PUT to the same TUTEE URL.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString());
            request.setMethod(HttpRequest.Method.PUT);
            request.setRequestType(RequestType.Type.STRING);


            JSONObject jData = new JSONObject();
            if (tuteeInput != null) {

                JSONArray categoryArray = new JSONArray();
                for (FendevoCategory category : tuteeInput.getWantedCategories()) {
                    categoryArray.put(category);
                }
                jData.put("lessonCategories", categoryArray);
            }

            request.setContentType(ContentType.getApplicationJson());
            request.addBody(jData.toString());
        } catch (MalformedURLException | JSONException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTutee(Context appContext, String tuteeId, JsonHttpResponseHandler responseInterface) {
        // This overload reads TUTEE/{tuteeId}. The int overload below reads a user's tutee through
        // USER/{userId}/tutee instead.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString() + "/" + tuteeId);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTutee(Context appContext, int userId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString()+ "/"+userId+"/tutee");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void PostTuteeLike(Context appContext, String tuteeId, JsonHttpResponseHandler responseInterface) {
        // Tutee likes mirror tutor likes: POST, DELETE and GET on TUTEE/{id}/like.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString() + "/" + tuteeId + "/like");
            request.setMethod(HttpRequest.Method.POST);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void DeleteTuteeLike(Context appContext, String tuteeId, AsyncHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString() + "/" + tuteeId + "/like");
            request.setMethod(HttpRequest.Method.DELETE);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTuteeLike(Context appContext, String tuteeId, JsonHttpResponseHandler responseInterface) {
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString() + "/" + tuteeId + "/like");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }

    @Override
    public void GetTuteeLikeList(Context appContext, ArrayList<String> tuteeId, JsonHttpResponseHandler responseInterface) {
        // Each id becomes a repeated tuteeId parameter on TUTEE/like, and a null list sends none.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.TUTEE.toString()+"/like");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            if (tuteeId != null) {
                for (String id : tuteeId) {
                    request.addParameter("tuteeId", id);}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }


    /**
     * 선생님 통계 API.
     * @param appContext
     * @param userId
     * @param userQaStatsQueryModel
     * @param responseInterface
     */
    @Override
    public void GetUserQaStats(Context appContext, int userId, UserQaStatsQueryModel userQaStatsQueryModel, JsonHttpResponseHandler responseInterface) {
        // startTime and endTime are epoch milliseconds wrapped in Date and formatted by
        // Text.toISO8601String before sending. timescale is optional and sent by name. Any
        // exception during setup is printed and the GET is still started.
        HttpRequest request = buildRequestForServer(appContext, CubeEnums.Server.v2);
        try {
            request.setURL(FendevoCubeUrl2.USER.toString() + "/" + userId + "/stats/qa");
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            // 날짜
            request.addParameter("startTime", Text.toISO8601String(new Date(userQaStatsQueryModel.getStartTime())));
            request.addParameter("endTime", Text.toISO8601String(new Date(userQaStatsQueryModel.getEndTime())));
            if (userQaStatsQueryModel.getTimescale() != null) {
                request.addParameter("timescale", userQaStatsQueryModel.getTimescale().name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpConnection.getInstance().start(request, responseInterface, null);
    }
}
