/*
 * Holds one user record, read from JSON either by the deprecated FromJson factory or through the
 * SerializedName keys, and exposes it as a ModelInterface. Locale and state are kept as enum name
 * strings, and getLocale and getState turn them back into FendevoLocale and UserState with enUS
 * and Normal as fallbacks. The image and display-name getters call getState on every read, so any
 * state other than Normal hides the face image and the display name. Setters write fields
 * directly, and the two enum setters ignore null.
 */
package com.fenvonia.api.api.model.v2;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.UserState;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAtomicResult2 implements Serializable, ModelInterface {

    /**
     * Returns null for a null object. Every string key except displayName is read with "" as the
     * default, and optInt gives 0 for an absent or non-numeric id or count.
     */
    @Deprecated
    public static UserAtomicResult2 FromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;

        UserAtomicResult2 user = new UserAtomicResult2();

        user.displayName = JsonUtil.getString(json, "displayName");
        user.faceImage = JsonUtil.getString(json, "faceImage", "");
        user.faceImageSmall = JsonUtil.getString(json, "faceImageSmall", "");
        user.id = json.optInt("id");

        try {
            // A null or absent "locale" becomes enUS; a present value is kept verbatim even if it
            // is no FendevoLocale name.
            user.locale = json.isNull("locale") ? FendevoLocale.enUS.name() : json.getString("locale");

        } catch (Exception e) {
            // Any exception while reading the locale falls back to enUS, so a bad value does not
            // stop the rest of the parse.
            user.locale = FendevoLocale.enUS.name();
        }

        user.nickname = JsonUtil.getString(json, "nickname", "");
        user.username = JsonUtil.getString(json, "username", "");

        try {
            // Same pattern as locale: a present name that is not a UserState constant is stored as
            // is, and getState later reads it as Normal.
            user.state = json.isNull("state") ? UserState.Normal.name() : json.getString("state");

        } catch (Exception e) {
            user.state = UserState.Normal.name();
        }

        user.questionCount = json.optInt("questionCount");
        user.replyCount = json.optInt("replyCount");

        return user;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getUserId() {
        // A user is its own author, so the user id is the same value as getId.
        return this.id;
    }

    @Override
    public boolean hasImage() {
        // Goes through hasFaceImage, so a user whose state is not Normal reports no image.
        return hasFaceImage();
    }

    @Nullable
    @Override
    public String getImage() {
        return getFaceImage();
    }

    @Override
    public boolean hasText() {
        return false;
    }

    @Override
    public String getText() {
        return null;
    }

    /**
     * Ignores its argument, because a user carries no text; hasText is false and getText is null
     * to match.
     */
    @Override
    public void setText(String text) {

    }

    @SerializedName("id")
    protected int id;

    @SerializedName("username")
    protected String username;

    @SerializedName("displayName")
    protected String displayName;

    @SerializedName("faceImage")
    protected String faceImage;

    @SerializedName("faceImageSmall")
    protected String faceImageSmall;

    /**
     * Enum name string such as FendevoLocale.enUS.name(); it may hold an unrecognised name taken
     * from JSON.
     */
    @SerializedName("locale")
    protected String locale;

    @SerializedName("nickname")
    protected String nickname;

    @SerializedName("state")
    protected String state;

    protected int questionCount;

    protected int replyCount;


    public String getUsername() {
        return username;
    }

    public String getFaceImageSmall() {
        return faceImageSmall;
    }

    /**
     * Falls back to enUS when the stored string is null, empty or not a FendevoLocale name, since
     * valueOf throws on unknown names.
     */
    public FendevoLocale getLocale() {
        FendevoLocale enumValue = FendevoLocale.enUS;
        try {
            if (StringUtil.isNullorEmpty(this.locale) == false)
                enumValue = FendevoLocale.valueOf(this.locale);

        } catch (Exception e) {

        }
        return enumValue;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A null or empty string skips valueOf. A name that is no UserState constant makes valueOf
     * throw, and the empty catch keeps Normal.
     */
    public UserState getState() {
        UserState enumValue = UserState.Normal;
        try {
            if (StringUtil.isNullorEmpty(this.state) == false)
                enumValue = UserState.valueOf(this.state);

        } catch (Exception e) {

        }
        return enumValue;
    }

    public boolean hasFaceImage() {
        // True only for a Normal user with at least one non-empty image string. For example, an
        // empty faceImage with a set faceImageSmall gives true.
        return getState() == UserState.Normal && (Text.isNotEmpty(faceImage) || Text.isNotEmpty(faceImageSmall));
    }

    /**
     * Prefers the small image. When faceImageSmall is empty it returns faceImage, which may itself
     * be null or empty. Returns null for any user whose state is not Normal.
     */
    public String getFaceImage() {
        if (getState() != UserState.Normal)
            return null;

        if (Text.isNotEmpty(faceImageSmall))
            return faceImageSmall;

        return faceImage;
    }

    /**
     * Takes the first non-empty value of displayName, then nickname. username is returned even
     * when it is empty.
     */
    public String getDisplayName() {
        if (getState() != UserState.Normal)
            return null;

        if (Text.isNotEmpty(displayName))
            return displayName;

        if (Text.isNotEmpty(nickname))
            return nickname;

        return username;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getReplyCount() {
        return replyCount;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public void setFaceImageSmall(String faceImageSmall) {
        this.faceImageSmall = faceImageSmall;
    }

    /**
     * A null argument leaves the stored name unchanged rather than clearing it; setState behaves
     * the same way.
     */
    public void setLocale(FendevoLocale locale) {
        if (locale != null) {
            this.locale = locale.name();
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setState(UserState state) {
        if (state != null) {
            this.state = state.name();
        }
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
