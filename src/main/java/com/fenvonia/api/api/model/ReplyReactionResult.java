/*
 * Holds one user's reaction to a reply as Gson-mapped fields. The reaction and the time are kept
 * as strings that match the JSON, and the accessors convert them: names to and from Reaction
 * constants, and dates through Text.parseDate and Text.toISO8601String.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

public class ReplyReactionResult implements Serializable {

    @SerializedName("ReplyId")
    private int replyId;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("Reaction")
    private String reaction;

    @SerializedName("GenerateTime")
    private String generateTime;

    @SerializedName("User")
    private UserAtomicResult user;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * An empty name gives None; an unrecognised name also gives None, after its stack trace is
     * printed.
     */
    public CubeEnums.Reaction getReaction() {
        try {
            if (!StringUtil.isNullorEmpty(this.reaction)) {
                return CubeEnums.Reaction.valueOf(this.reaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CubeEnums.Reaction.None;
    }

    public void setReaction(CubeEnums.Reaction reaction) {
        // Null keeps the earlier reaction; otherwise the constant's name is stored, so
        // Reaction.None becomes "None".
        if (reaction != null) {
            this.reaction = reaction.name();
        }
    }

    /**
     * Returns the current time when the stored string is empty or when parsing throws.
     */
    public Date getGenerateTime() {
        try {
            if (!StringUtil.isNullorEmpty(this.generateTime)) {
                return  Text.parseDate(this.generateTime);
            }
        } catch (Exception e) {
        }
        return new Date();
    }

    public void setGenerateTime(Date generateTime) {
        // Null is ignored, which keeps the earlier stored time.
        if (generateTime != null) {
            this.generateTime = Text.toISO8601String(generateTime);
        }
    }

    public UserAtomicResult getUser() {
        return user;
    }

    public void setUser(UserAtomicResult user) {
        this.user = user;
    }
}
