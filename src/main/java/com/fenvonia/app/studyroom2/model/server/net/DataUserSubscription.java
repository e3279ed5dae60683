/*
 * Builds a subscription snapshot from the server's subscription JSON and an optional order JSON.
 * Make reads the subscription fields, takes the payment state and title from the order when one is
 * given, and parses the expiry text into epoch milliseconds. It then hands everything to the
 * private constructor, which nothing else calls. isActive weighs the server flag against that
 * expiry, and bad input becomes Undefined or -1 instead of throwing.
 */
package com.fenvonia.app.studyroom2.model.server.net;

import android.support.annotation.Nullable;

import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.FuncJson;
import com.fenvonia.app.studyroom2.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DataUserSubscription
{
    public enum PaymentState
    {
        Undefined,
        Empty,
        Prepared,
        InProgress,
        Awaiting,
        Succeeded,
        Failed,
        Cancelled;

        /**
         * Matching is exact and case-sensitive. Null or any other name, such as lower-case
         * "succeeded", gives Undefined because valueOf throws for it.
         */
        public static PaymentState lookup( String value )
        {
            PaymentState result = Undefined;

            try
            {
                result = ( null == value ) ? Undefined : valueOf( value );
            }
            catch ( IllegalArgumentException e )
            {
                result = Undefined;
            }

            return result;
        }
    }

    /** 구독 상태 지표.(구독중) */
    private final boolean IsActivated;

    /**
     * 만기일시.
     * - Posix Timestamp Milliseconds.
     * - -1 : 파싱오류.
     * */
    public final long expiryTimestamp;

    /** 주문 id. */
    public final String orderId;

    /** 상품 id. */
    public final String productId;

    /** 결제 플랜 id. */
    public final String billingPlanId;

    /** 결제 플랜 종료 여부. */
    @Nullable
    public Boolean isBillingPlanTerminated;

    /** 주문 결제 상태. */
    public final PaymentState OrderPaymentState;

    /** 상품 이름. */
    public final String ProductName;

    public boolean isTrial() { return false; }

    public boolean isActive()
    {
        // Both the server flag and a future expiry are required. An expiry of -1 is behind any
        // positive clock value, so it reads as inactive.
        return IsActivated && expiryTimestamp > SyncTime.currentTimeMillis();
    }

    private DataUserSubscription(boolean isActivated,
                                 long expiryTimestamp,
                                 String orderId,
                                 String productId,
                                 String billingPlanId,
                                 PaymentState orderPaymentState, String productName,
                                 Boolean isBillingPlanTerminated )
    {
        IsActivated = isActivated;
        this.expiryTimestamp = expiryTimestamp;
        this.orderId = orderId;
        this.productId = productId;
        this.billingPlanId = billingPlanId;
        this.isBillingPlanTerminated = isBillingPlanTerminated;
        OrderPaymentState = orderPaymentState;
        ProductName = productName;
    }

    public static DataUserSubscription Make( JSONObject subscriptionJSon, JSONObject orderJson )
    {
        boolean isActivated = subscriptionJSon.optBoolean( "isActivated", false );
        // optString gives "" for a missing key, and ParseExpiryDateTime returns null for that, so
        // the timestamp ends as -1.
        String expiryTimeStr = subscriptionJSon.optString( "expiryTime" );

        String orderId = GetStringFromJSON( subscriptionJSon, "orderId", null );
        String productId = GetStringFromJSON( subscriptionJSon, "productId", null );
        String billingPlanId = GetStringFromJSON( subscriptionJSon, "billingPlanId", null );
        final String IsBillingPlanTerminatedStr = GetStringFromJSON( subscriptionJSon, "isBillingPlanTerminated", null );
        // An absent or JSON-null value stays null. Boolean.valueOf gives TRUE only for "true" in
        // any letter case, so a JSON true works but "yes" becomes FALSE.
        final Boolean IsBillingPlanTerminated = (IsBillingPlanTerminatedStr != null ? Boolean.valueOf( IsBillingPlanTerminatedStr ) : null );

        String orderPaymentState = null;
        String productName = null;

        // With no order, the state stays null (which lookup turns into Undefined) and the product
        // name stays null.
        if ( null != orderJson )
        {
            JSONObject payment = orderJson.optJSONObject( "payment" );

            if ( null != payment )
                orderPaymentState = FuncJson.GetStringCheckNull( payment, "state", null );

            productName = FuncJson.GetStringCheckNull( orderJson, "title", null );

        }

        Date expiryDate = ParseExpiryDateTime( expiryTimeStr );
        long expiryTimestamp = expiryDate == null ? -1L : expiryDate.getTime();

        return new DataUserSubscription( isActivated,
                expiryTimestamp,
                orderId,
                productId,
                billingPlanId,
                PaymentState.lookup( orderPaymentState ),
                productName,
                IsBillingPlanTerminated );
    }

    private static Date ParseExpiryDateTime( String expiryTimeStr )
    {
        // Each UTC 'Z' becomes an explicit "+00:00" offset for the z pattern letter to read.
        expiryTimeStr = expiryTimeStr.replace( "Z", "+00:00" );

        if ( !StringUtil.isNotEmpty( expiryTimeStr ) )
            return null;

        final String[] errorPatterns =
        {
            "yyyy-MM-dd'T'HH:mm:ssz",
            "yyyy-MM-dd'T'HH:mm:ss.Sz",
            "yyyy-MM-dd'T'HH:mm:ss.SSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSz"
        };

        // The first pattern that parses wins, going from no fraction up to eight S letters. If
        // every pattern fails, the result is null.
        for ( String pattern : errorPatterns )
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat( pattern );

            try
            {
                return simpleDateFormat.parse( expiryTimeStr );
            }
            catch (ParseException e)
            {
                // try the next pattern
            }
        }

        return null;
    }

    public static String GetStringFromJSON( JSONObject json, String name, String def )
    {
        // isNull is true both for a missing key and for JSON null, so both give def. Numbers and
        // booleans come back as strings.
        return json.isNull( name ) ? def : json.optString( name, def );
    }
}
