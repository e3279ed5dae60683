/*
 * Holds one board post decoded from the SerializedName keys, including its author as a nested
 * UserAtomicResult2 and its attached images. Times and locale are stored as raw strings and
 * converted on read: the time getters use Text.parseDate, and getLocale maps to FendevoLocale,
 * each falling back instead of throwing. The ModelInterface methods expose the post id, the author
 * id, the first image filename and the text.
 */
package com.fenvonia.api.api.model.v2.board;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.api.api.model.v2.image.ImageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

public class BoardPostResult implements Serializable, ModelInterface {

    /**
     * JSON "id" is the post's own id, returned by getId; the author's id comes separately through
     * userId.
     */
    @SerializedName("id")
    private int postId;

    @SerializedName("userId")
    private int userId;

    @SerializedName("user")
    private UserAtomicResult2 user;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("category")
    private String category;

    @SerializedName("generateTime")
    private String generateTime;

    @SerializedName("updatedTime")
    private String updatedTime;

    @SerializedName("locale")
    private String locale;

    @SerializedName("commentCount")
    private int commentCount;

    @SerializedName("totalCommentCount")
    private int totalCommentCount;

    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("isLike")
    private boolean like;

    @SerializedName("images")
    private ArrayList<ImageResult> images;

    @Override
    public int getId() {
        return postId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public boolean hasImage() {
        // A null list and an empty list both count as having no image, and getImage relies on this
        // check before indexing.
        return images != null && images.isEmpty() == false;
    }

    @Nullable
    @Override
    public String getImage() {
        // Only the first image's filename is exposed here; the rest are reachable through
        // getImages.
        return hasImage() ? images.get(0).getFilename() : null;
    }

    @Override
    public boolean hasText() {
        return StringUtil.isNullorEmpty(text) == false;
    }

    public UserAtomicResult2 getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Ignores its argument, so the decoded text stays as it is.
     */
    @Override
    public void setText(String text) {

    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the current time, not null, when generateTime is empty or parsing throws, so callers
     * cannot tell a missing time from a fresh one.
     */
    public Date getGenerateTime() {
        try {
            if (StringUtil.isNullorEmpty(generateTime) == false)
                return Text.parseDate(generateTime);

        } catch (Exception ex) {

        }

        return new Date();
    }

    /**
     * Same fallback as getGenerateTime, applied to the updatedTime value.
     */
    public Date getUpdateTime() {
        try {
            if (StringUtil.isNullorEmpty(updatedTime) == false)
                return Text.parseDate(updatedTime);

        } catch (Exception ex) {

        }

        return new Date();
    }

    public FendevoLocale getLocale() {

        // Defaults to koKR, unlike UserAtomicResult2.getLocale, which defaults to enUS. Unknown
        // names also end at koKR.
        FendevoLocale enumValue = FendevoLocale.koKR;
        try {
            if (StringUtil.isNullorEmpty(this.locale) == false)
                enumValue = FendevoLocale.valueOf(this.locale);

        } catch (Exception e) {

        }

        return enumValue;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Returns the stored list itself, which is null when no images were decoded.
     */
    public ArrayList<ImageResult> getImages() {
        return images;
    }
}
