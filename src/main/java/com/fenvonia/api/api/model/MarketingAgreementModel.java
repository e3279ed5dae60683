/*
 * Holds three consent flags for SMS, email and push messages; each starts false until its setter
 * runs, and no JSON key mapping is declared here.
 */
package com.fenvonia.api.api.model;

public class MarketingAgreementModel {

    private boolean smsAgreement;
    private boolean emailAgreement;
    private boolean pushAgreement;

    public boolean isSmsAgreement() {
        return smsAgreement;
    }

    public void setSmsAgreement(boolean smsAgreement) {
        this.smsAgreement = smsAgreement;
    }

    public boolean isEmailAgreement() {
        return emailAgreement;
    }

    public void setEmailAgreement(boolean emailAgreement) {
        this.emailAgreement = emailAgreement;
    }

    public boolean isPushAgreement() {
        return pushAgreement;
    }

    public void setPushAgreement(boolean pushAgreement) {
        this.pushAgreement = pushAgreement;
    }

}
