/*
 * Request body for leaving the service, holding a reason and a free-text message. The reason is
 * kept as a CubeEnums.LeftReason constant name, and getLeftReason parses it with a None fallback.
 */
package com.fenvonia.api.api.model.account;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

/**
 * 회원 탈퇴시 인풋
 */
public class UnRegisterInput implements Serializable {

    /**
     * 탈퇴 사유
     */
    @SerializedName("LeftReason")
    private String leftReason;

    /**
     * 탈퇴 사유 설명
     */
    @SerializedName("LeavingMessage")
    private String leavingMessage;

    /**
     * The reason arrives as a raw string and is stored without checks, while setLeftReason accepts
     * only enum values. An invalid string is still serialized and only shows up as None when read
     * through getLeftReason.
     */
    public UnRegisterInput(String leftReason, String leavingMessage) {

        this.leftReason = leftReason;
        this.leavingMessage = leavingMessage;
    }

    /**
     * An empty, unset or unknown reason reports None. The exception from valueOf is printed and
     * not passed on.
     */
    public CubeEnums.LeftReason getLeftReason() {
        try {
            if (!StringUtil.isNullorEmpty(leftReason)) {
                return CubeEnums.LeftReason.valueOf(leftReason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CubeEnums.LeftReason.None;
    }

    /**
     * A null argument keeps the current reason.
     */
    public void setLeftReason(CubeEnums.LeftReason leftReason) {
        if (leftReason != null) {
            this.leftReason = leftReason.name();
        }
    }

    public String getLeavingMessage() {
        return leavingMessage;
    }

    public void setLeavingMessage(String leavingMessage) {
        this.leavingMessage = leavingMessage;
    }
}
