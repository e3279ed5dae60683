/*
 * Models one inbox entry, built by Gson or by FromJson, and exposes it through ModelInterface so
 * shared list code can read its id, owner, thumbnail and text. Enum-like values (content type,
 * sub-content type, text type, verb) are stored as raw strings. Their getters convert them and
 * fall back to a None constant; their setters store an enum's name(). The timestamp is likewise
 * kept as a string and parsed on each read.
 */
package com.fenvonia.api.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeInbox implements Serializable, ModelInterface{
    @SerializedName("ContentId")
    public int contentId;
    @SerializedName("ContentType")
    public String contentType;
    @SerializedName("GenerateTime")
    public String generateTime;
    @SerializedName("Id")
    public int id;
    @SerializedName("IsRead")
    public boolean isRead;
    @SerializedName("Sender")
    public PublicUserProfileResult sender;
    @SerializedName("SenderId")
    public int senderId;
    @SerializedName("SubContentId")
    public int subContentId;
    @SerializedName("SubContentType")
    public String subContentType;
    @SerializedName("Text")
    public String text;
    @SerializedName("TextType")
    public String textType;
    @SerializedName("Thumbnail")
    public String thumbnail;
    @SerializedName("Url")
    public String url;
    @SerializedName("Verb")
    public String verb;
    public static CubeInbox FromJson(JSONObject json) throws JSONException {
        CubeInbox inbox = new CubeInbox();
        inbox.contentId = json.optInt("ContentId");
        try {
            // A null or missing ContentType is stored as the name of Stuff.None. Any other string
            // is kept as sent, even if it names no constant, and is only checked later by
            // getContentType.
            inbox.contentType = !json.isNull("ContentType") ? json.getString("ContentType") : CubeEnums.Stuff.None.name();
        }
        catch(IllegalArgumentException e){
            inbox.contentType = CubeEnums.Stuff.None.name();
        }
        // GenerateTime stays null when absent. getGenerateTime then returns the current time.
        inbox.generateTime = !json.isNull("GenerateTime") ? json.getString("GenerateTime") : null;
        inbox.id = json.optInt("Id");
        inbox.isRead = json.optBoolean("IsRead");
        // The nested sender is parsed by PublicUserProfileResult.FromJson. A JSONException from it
        // propagates out of this method.
        inbox.sender = !json.isNull("Sender") ? PublicUserProfileResult.FromJson(json.getJSONObject("Sender")) : null;
        inbox.senderId = json.optInt("SenderId");
        inbox.subContentId = json.optInt("SubContentId");
        try {
            inbox.subContentType = !json.isNull("SubContentType") ? json.getString("SubContentType") : CubeEnums.Stuff.None.name();
        }
        catch(IllegalArgumentException e){
            e.printStackTrace();
            inbox.subContentType = CubeEnums.Stuff.None.name();
        }
        // Text, Thumbnail and Url become "" instead of null when absent, so hasText and hasImage
        // report false for them.
        inbox.text = !json.isNull("Text")? json.optString("Text", "") : "";
        try{
            inbox.textType = !json.isNull("TextType") ? json.getString("TextType") :CubeEnums.DocType.None.name();
        }
        catch(IllegalArgumentException e){
            inbox.textType = CubeEnums.DocType.None.name();
        }
        inbox.thumbnail = !json.isNull("Thumbnail") ? json.optString("Thumbnail", "") : "";
        try {
            // This catch takes any RuntimeException, wider than the catches above, and falls back
            // to the name of Verb.None.
            inbox.verb = !json.isNull("Verb") ? json.getString("Verb") : CubeEnums.Verb.None.name();
        }
        catch(RuntimeException e) {
            inbox.verb = CubeEnums.Verb.None.name();
        }
        inbox.url = !json.isNull("Url")? json.optString("Url", "") : "";

        return inbox;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getUserId() {
        // The sender is reported as the entry's user, so ModelInterface callers treat the sender
        // as the owner.
        return this.senderId;
    }

    @Override
    public boolean hasImage() {
        // A thumbnail left as "" by FromJson counts as no image.
        return !StringUtil.isNullorEmpty(this.thumbnail);
    }

    @Nullable
    @Override
    public String getImage() {
        return this.thumbnail;
    }

    @Override
    public boolean hasText() {
        return !StringUtil.isNullorEmpty(this.text);
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public int getContentId(){
        return contentId;
    }

    /**
     * Converts the stored string with valueOf. A null or empty string gives Stuff.None, and so
     * does an unmatched one such as "Foo", because the thrown exception is swallowed.
     */
    public CubeEnums.Stuff getContentType(){
        try{
            if (!StringUtil.isNullorEmpty(this.contentType))
                return CubeEnums.Stuff.valueOf(this.contentType);
        }
        catch(Exception e){
        }
        return CubeEnums.Stuff.None;
    }

    /**
     * A null argument leaves the current value unchanged. setSubContentType and setVerb follow the
     * same rule.
     */
    public void setContentType(CubeEnums.Stuff contentType){
        if (contentType != null){
            this.contentType = contentType.name();
        }
    }

    /**
     * The date is parsed from the stored string on every call. An empty, null or unparsable value
     * gives the current time instead of throwing.
     */
    public Date getGenerateTime(){
        try{
            if(!StringUtil.isNullorEmpty(this.generateTime))
                return Text.parseDate(this.generateTime);
        }
        catch(Exception e){
        }
        return new Date();
    }

    public boolean isRead(){
        return isRead;
    }

    public PublicUserProfileResult getSender(){
        return sender;
    }

    public int getSenderId(){
        return senderId;
    }

    public int getSubContentId(){
        return subContentId;
    }

    /**
     * Uses the same conversion and fallback to Stuff.None as getContentType.
     */
    public CubeEnums.Stuff getSubContentType(){
        try{
            if(!StringUtil.isNullorEmpty(this.subContentType))
                return CubeEnums.Stuff.valueOf(this.subContentType);
        }
        catch(Exception e){
        }
        return CubeEnums.Stuff.None;
    }

    public void setSubContentType(CubeEnums.Stuff subContentType){
        if (subContentType != null){
            this.subContentType = subContentType.name();
        }
    }

    /**
     * Converts textType with valueOf and falls back to DocType.None on an empty or unknown string.
     */
    public CubeEnums.DocType getTextType(){
        try{
            if(!StringUtil.isNullorEmpty(this.textType))
                return CubeEnums.DocType.valueOf(this.textType);
        }
        catch(Exception e){
        }
        return CubeEnums.DocType.None;
    }

    public String getThumbnail(){
        return thumbnail;
    }

    /**
     * Converts verb with valueOf and falls back to Verb.None on an empty or unknown string.
     */
    public CubeEnums.Verb getVerb(){
        try{
            if(!StringUtil.isNullorEmpty(this.verb))
                return CubeEnums.Verb.valueOf(this.verb);
        }
        catch(Exception e){
        }
        return CubeEnums.Verb.None;
    }

    public String getUrl(){
        return this.url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setVerb(CubeEnums.Verb verb){
        if (verb != null)
            this.verb = verb.name();
    }
}
