/*
 * Holds whether the user agreed to SMS, push and email marketing, with the time of each agreement,
 * built from an org.json object by FromJson. The fields are protected, so subclasses can fill them
 * directly.
 */
package com.fenvonia.api.api.model.v2.marketing;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingAgreementResult implements Serializable {

    protected boolean smsAgreement;
    protected boolean pushAgreement;
    protected boolean emailAgreement;
    protected Date smsAgreementTime;
    protected Date pushAgreementTime;
    protected Date emailAgreementTime;

    public MarketingAgreementResult(){
    }

    public static MarketingAgreementResult FromJson(JSONObject jsonObject){
        MarketingAgreementResult result = new MarketingAgreementResult();

        // Missing or non-boolean flags read as false through optBoolean.
        result.smsAgreement = jsonObject.optBoolean("smsAgreement");
        result.pushAgreement = jsonObject.optBoolean("pushAgreement");
        result.emailAgreement = jsonObject.optBoolean("emailAgreement");
        // The three times are read in order inside one try: an absent time becomes the current
        // time, while a JSONException from any getString prints its trace and leaves that field
        // and the later ones null.
        try{
            result.smsAgreementTime = !jsonObject.isNull("smsAgreementTime") ? Text.parseDate(jsonObject.getString("smsAgreementTime")) : new Date();
            result.pushAgreementTime = !jsonObject.isNull("pushAgreementTime") ? Text.parseDate(jsonObject.getString("pushAgreementTime")) : new Date();
            result.emailAgreementTime = !jsonObject.isNull("emailAgreementTime") ? Text.parseDate(jsonObject.getString("emailAgreementTime")) : new Date();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return result;
    }

    public boolean isSmsAgreement() {
        return smsAgreement;
    }

    public boolean isPushAgreement() {
        return pushAgreement;
    }

    public boolean isEmailAgreement() {
        return emailAgreement;
    }

    public Date getSmsAgreementTime() {
        return smsAgreementTime;
    }

    public Date getPushAgreementTime() {
        return pushAgreementTime;
    }

    public Date getEmailAgreementTime() {
        return emailAgreementTime;
    }
}
