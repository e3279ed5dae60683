/*
 * Holds one user's learning-service session: social refresh token, access token, user id, nickname
 * and current subscription. Each value is mirrored in a private SharedPreferences file so the
 * constructor can restore it at startup. refresh runs a chain of asynchronous NetShell requests
 * through the NetworkingBase. refreshToken trades the social token for an access token and user
 * details, checkSubscription fetches or posts the subscription, and checkSubscriptionOrder fetches
 * its order before storing both. Every path through the chain ends in one call to the handler,
 * with false on the first failure.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.utils.FuncJson;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnSession
{
    /**
     * The instance getPref and the static token helpers use the same file name, so they read and
     * write the same entries.
     */
    private static final String LearnPrefName = "___learn_pref___";
    private static final String LearnPrefKey_SocialToken     = "SocialToken";
    private static final String LearnPrefKey_LearnToken      = "LearnToken";
    private static final String LearnPrefKey_UserId          = "UserId";
    private static final String LearnPrefKey_UserNickname    = "UserNickname";
    private static final String LearnPrefKey_UserSubscription = "UserSubscription";
    private static final String LearnPrefKey_UserSubscriptionOrder = "UserSubscriptionOrder";
    private NetworkingBase mNetworking;
    private String         mUserId;
    private String         mUserNickname;
    private String         mSocialToken;       // social refresh token
    private String         mLearnToken;        // access token
    private String         mUserProfileUrl;
    /**
     * Stays null until a subscription is restored or fetched. getProductId, getBillingPlanId and
     * isNull require it to be non-null.
     */
    private DataUserSubscription mCurrentUserSubscription = null;

    public LearnSession( NetworkingBase networking )
    {
        mNetworking = networking;
        SharedPreferences pref = getPref( mNetworking.mContext );
        mSocialToken = pref.getString( LearnPrefKey_SocialToken, null );
        mLearnToken = pref.getString( LearnPrefKey_LearnToken, null );
        mUserId = pref.getString( LearnPrefKey_UserId, null );
        mUserNickname = pref.getString( LearnPrefKey_UserNickname, null );
        String userSubscriptionStr = pref.getString( LearnPrefKey_UserSubscription, null );
        String userSubscriptionOrderStr = pref.getString( LearnPrefKey_UserSubscriptionOrder, null );

        // The subscription is rebuilt only when both JSON strings are stored.
        // putPrefUserSubscription writes the order string only when an order object exists.
        if ( userSubscriptionStr != null && userSubscriptionOrderStr != null )
        {
            try
            {
                JSONObject userSubscriptionStrJSon = new JSONObject( userSubscriptionStr );
                JSONObject userSubscriptionOrderStrJSon = new JSONObject( userSubscriptionOrderStr );
                mCurrentUserSubscription = DataUserSubscription.Make( userSubscriptionStrJSon, userSubscriptionOrderStrJSon );
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isReady( String socialTokenCompare )
    {
        // Ready means the stored social token equals the given one and both an access token and a
        // subscription are held. A null argument never matches, since equals(null) is false.
        return mSocialToken != null && mSocialToken.equals( socialTokenCompare ) &&
                mLearnToken != null &&
                mCurrentUserSubscription != null;
    }

    public static String GetCachedSocialToken( Context context )
    {
        SharedPreferences pref = context.getSharedPreferences( LearnPrefName, Context.MODE_PRIVATE );
        return pref.getString( LearnPrefKey_SocialToken, null );
    }

    public static void ClearCachedSocialToken( Context context )
    {
        SharedPreferences pref = context.getSharedPreferences( LearnPrefName, Context.MODE_PRIVATE );
        // This writes an empty string instead of removing the key, so GetCachedSocialToken returns
        // "" afterwards, not null. commit writes synchronously, and the fields of any live
        // instance keep their old token.
        pref.edit().putString( LearnPrefKey_SocialToken, "" ).commit();
    }

    protected String getSocialToken() { return mSocialToken; }
    protected String getLearnToken() { return mLearnToken; }
    protected String getUserId() { return mUserId; }
    protected String getUserNickname() { return mUserNickname; }
    protected String getProfileImageUrl() { return mUserProfileUrl; }
    public String getProductId() { return mCurrentUserSubscription.productId; }
    public String getBillingPlanId() { return mCurrentUserSubscription.billingPlanId; }
    public DataUserSubscription getMySubscription() { return mCurrentUserSubscription != null ? mCurrentUserSubscription : null; }

    public boolean isNull() { return mCurrentUserSubscription.productId == null; }

    public boolean isSubScriptionActivated() { return mCurrentUserSubscription != null ? mCurrentUserSubscription.isActive() : false; }
    public String getSubscriptionBillingPlan() { return mCurrentUserSubscription != null ? mCurrentUserSubscription.billingPlanId : null; }

    private SharedPreferences getPref( Context context )
    {
        return context.getSharedPreferences( LearnPrefName, Context.MODE_PRIVATE );
    }

    protected void putPrefSocialToken( Context context, String token )
    {
        // apply saves in the background while the field is set at once, so readers of this
        // instance see the new value immediately.
        getPref( context ).edit().putString( LearnPrefKey_SocialToken, token ).apply();
        mSocialToken = token;
    }

    protected void putPrefLearnToken( Context context, String token )
    {
        getPref( context ).edit().putString( LearnPrefKey_LearnToken, token ).apply();
        mLearnToken = token;
    }

    protected void putPrefUserId( Context context, String userId )
    {
        getPref( context ).edit().putString( LearnPrefKey_UserId, userId ).apply();
        mUserId = userId;
    }

    protected void putPrefUserNickname( Context context, String userNickname )
    {
        getPref( context ).edit().putString( LearnPrefKey_UserNickname, userNickname ).apply();
        mUserNickname = userNickname;
    }

    protected void putPrefUserSubscription( Context context, JSONObject userSubscriptionJSon, JSONObject userSubscriptionOrderJSon )
    {
        // The order is stored only when given. The in-memory subscription is then rebuilt from the
        // same objects, so the cache and the field agree.
        getPref( context ).edit().putString( LearnPrefKey_UserSubscription, userSubscriptionJSon.toString() ).apply();
        if ( userSubscriptionOrderJSon != null )
            getPref( context ).edit().putString( LearnPrefKey_UserSubscriptionOrder, userSubscriptionOrderJSon.toString() ).apply();

        mCurrentUserSubscription = DataUserSubscription.Make( userSubscriptionJSon, userSubscriptionOrderJSon );
    }

    public void refresh( final String socialToken,
                         final ZDataAction<Boolean> handler )
    {
        refreshToken( socialToken, handler );
    }

    /** 1. token refresh. */
    private void refreshToken( final String socialToken, final ZDataAction<Boolean> handler )
    {
        JSONObject refreshJSon = new JSONObject();

        try
        {
            // The POST body is {"grant_type":"refresh_token","refresh_token":<social token>}.
            refreshJSon.put( "grant_type", "refresh_token" );
            refreshJSon.put( "refresh_token", socialToken );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }

        NetShell netShell = new NetShell( mNetworking.UrlLearnRefreshTokenApi(),
                NetShell.Method.POST,
                refreshJSon.toString() );

        netShell.setFinishAction( new ZDataAction<NetShell>()
        {
            @Override
            public void doAction( NetShell data )
            {
                if ( data.isSuccess() )
                {
                    JSONObject result = data.getSuccessResult();
                    String accessToken = result.optString( "access_token", null );

                    JSONObject userJSon = result.optJSONObject( "user" );
                    String userId = null;
                    String userNickname = null;

                    if ( userJSon != null )
                    {
                        userId = userJSon.optString( "id", null );
                        userNickname = userJSon.optString( "username", null );
                    }

                    // All three values must be present before anything is saved. The social token
                    // is stored only after the server accepts it, so a rejected token leaves the
                    // previous session in place.
                    if ( accessToken != null && userId != null && userNickname != null )
                    {
                        putPrefSocialToken( mNetworking.mContext, socialToken );
                        putPrefLearnToken( mNetworking.mContext, accessToken );
                        putPrefUserId( mNetworking.mContext, userId );
                        putPrefUserNickname( mNetworking.mContext, userNickname );
                        // The handler is not called here; checkSubscription and its follow-ups
                        // deliver the final result.
                        checkSubscription( handler );
                    }
                    else
                    {
                        handler.doAction( false );
                    }
                }
                else
                {
                    handler.doAction( false );
                }
            }
        } );

        mNetworking.work( netShell );
    }

    /** 세션 수동 재확인. */
    public void refreshSubscription( final ZDataAction<Boolean> handler )
    {
        checkSubscription( handler );
    }

    /** 2. 구독 정보 확인 또는 생성. */
    private void checkSubscription( final ZDataAction<Boolean> handler )
    {
        // Worked case: with no subscription loaded, isSubScriptionActivated is false, so a POST
        // with body "{}" goes out. With an active one, a GET with no body re-reads it. Inactive or
        // expired subscriptions also take the POST path.
        final NetShell.Method method = isSubScriptionActivated() ? NetShell.Method.GET : NetShell.Method.POST;
        String JSonBodyStr = null;

        if ( method == NetShell.Method.POST )
        {
            final JSONObject reqJSon = new JSONObject();
            JSonBodyStr = reqJSon.toString();
        }

        NetShell netShell = new NetShell( mNetworking.UrlLearnSubscriptionsApi(),
                method,
                JSonBodyStr );

        netShell.setFinishAction( new ZDataAction<NetShell>()
        {
            @Override
            public void doAction( NetShell data )
            {
                if ( data.isSuccess() )
                {
                    JSONObject subscriptionJSon = data.getSuccessResult();

                    if ( subscriptionJSon != null )
                    {
                        // A successful reply must carry a JSON body. It is passed on with the same
                        // handler, so the order lookup decides the final result.
                        checkSubscriptionOrder( subscriptionJSon, handler );
                    }
                    else
                    {
                        handler.doAction( false );
                    }
                }
                else
                {
                    handler.doAction( false );
                }
            }
        } );

        mNetworking.work( netShell );
    }

    /** 3. 구독 정보 심화 확인. */
    private void checkSubscriptionOrder( final JSONObject subscriptionJSon, final ZDataAction<Boolean> handler )
    {
        // An orderId triggers an extra order request. Without one, the subscription is saved with
        // no order data, which gives a payment state of Undefined and no product name.
        String orderId = FuncJson.GetStringCheckNull( subscriptionJSon, "orderId", null );

        if ( orderId != null )
        {
            NetShell netShell = new NetShell( mNetworking.UrlLearnSubscriptionsOrderApi( orderId ),
                    NetShell.Method.GET,
                    null );

            netShell.setFinishAction( new ZDataAction<NetShell>()
            {
                @Override
                public void doAction( NetShell data )
                {
                    // After a failed request, fail never sets a response, so getSuccessResult is
                    // null here and the handler gets false. A success with a body stores both
                    // objects and reports true.
                    JSONObject subscriptionOrderJSon = data.getSuccessResult();

                    if ( subscriptionOrderJSon != null )
                    {
                        putPrefUserSubscription( mNetworking.mContext, subscriptionJSon, subscriptionOrderJSon );
                        handler.doAction( true );
                    }
                    else
                    {
                        handler.doAction( false );
                    }
                }
            } );

            mNetworking.work( netShell );
        }
        else
        {
            putPrefUserSubscription( mNetworking.mContext, subscriptionJSon, null );
            handler.doAction( true );
        }
    }

    public void postVoucherCode( final String voucherCode, final ZDataAction<Boolean> handler )
    {
        final JSONObject reqJSon = new JSONObject();

        try
        {
            reqJSon.put( "code", voucherCode );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }

        // The endpoint is built from the base learning URL. A JSON reply is treated as a
        // subscription and goes through the same order lookup as checkSubscription.
        NetShell netShell = new NetShell( mNetworking.UrlLearningApi + "/subscriptions/couponcode",
                NetShell.Method.POST,
                reqJSon.toString() );

        netShell.setFinishAction( new ZDataAction<NetShell>()
        {
            @Override
            public void doAction( NetShell data )
            {
                if ( data.isSuccess() )
                {
                    JSONObject subscriptionJSon = data.getSuccessResult();

                    if ( subscriptionJSon != null )
                    {
                        checkSubscriptionOrder( subscriptionJSon, handler );
                    }
                    else
                    {
                        handler.doAction( false );
                    }
                }
                else
                {
                    handler.doAction( false );
                }
            }
        } );

        mNetworking.work( netShell );
    }
}
