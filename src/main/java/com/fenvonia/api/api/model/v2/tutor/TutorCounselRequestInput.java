/*
 * Carries a phone number and a time, both plain strings that stay null until their setters are
 * called.
 */
package com.fenvonia.api.api.model.v2.tutor;

public class TutorCounselRequestInput {
    private String phoneNumber;
    private String time;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
