/*
 * Describes the relation between a user and an opponent user, with an intimacy score, a relation
 * type and a reply count, built by Gson or by FromJson. It implements ModelInterface but reports
 * no image or text, and setText does nothing. The relation is kept as a string and converted to
 * RelationType on read. _isChecked is a flag that FromJson never sets.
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

public class CubePeer implements Serializable, ModelInterface{
    public boolean _isChecked;


    @Deprecated
    @SerializedName("Id")
    public int id;
    @SerializedName("UserId")
    public int userId;
    @SerializedName("LastUpdate")
    public String lastUpdate;
    @SerializedName("Intimacy")
    public double intimacy;
    @SerializedName("OpponentId")
    public int opponentId;
    @SerializedName("OpponentUser")
    public PublicUserProfileResult opponentUser;
    @SerializedName("Relation")
    public String relation;
    @SerializedName("ReplyCount")
    public int replyCount;
    @SerializedName("User")
    public PublicUserProfileResult user;

    public static CubePeer FromJson(JSONObject json) throws JSONException {
        CubePeer peer = new CubePeer();
        peer.lastUpdate = !json.isNull("LastUpdate") ? json.getString("LastUpdate") : null;
        peer.id = json.optInt("Id");
        // When Intimacy is absent or not a number, optDouble yields NaN rather than 0.
        peer.intimacy = json.optDouble("Intimacy");
        peer.opponentId = json.optInt("OpponentId");
        // Both nested users are parsed by PublicUserProfileResult.FromJson. A JSONException from
        // either propagates out of this method.
        peer.opponentUser = !json.isNull("OpponentUser") ? PublicUserProfileResult.FromJson(json.getJSONObject("OpponentUser")) : null;
        try {
            // A null or missing Relation is stored as the name of RelationType.None. Other strings
            // are kept as sent and are only checked in getRelation.
            peer.relation = !json.isNull("Relation") ? json.getString("Relation") : CubeEnums.RelationType.None.name();
        }
        catch(IllegalArgumentException e){
            peer.relation = CubeEnums.RelationType.None.name();
        }
        peer.replyCount = json.optInt("ReplyCount");
        peer.user = !json.isNull("User") ? PublicUserProfileResult.FromJson(json.getJSONObject("User")) : null;
        peer.userId = json.optInt("UserId");
        return peer;
    }

    @Override
    public int getId() {
        // The deprecated Id field is still what ModelInterface callers receive as this peer's id.
        return this.id;
    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public boolean hasImage() {
        return false;
    }

    @Nullable
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean hasText() {
        return false;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void setText(String s) {

    }

    public double getIntimacy(){
        return intimacy;
    }
    public int getOpponentId(){
        return opponentId;
    }

    public PublicUserProfileResult getOpponentUser(){
        return opponentUser;
    }

    /**
     * Converts relation with valueOf. A null, empty or unmatched string gives RelationType.None.
     */
    public CubeEnums.RelationType getRelation(){
        try{
            if(!StringUtil.isNullorEmpty(this.relation))
                return CubeEnums.RelationType.valueOf(this.relation);
        }
        catch(Exception e){
        }
        return CubeEnums.RelationType.None;
    }

    public int getReplyCount(){
        return replyCount;
    }

    public PublicUserProfileResult getUser(){
        return user;
    }

    /**
     * An empty or unparsable lastUpdate gives the current time instead of throwing.
     */
    public Date getLastUpdate(){
        try{
            if(!StringUtil.isNullorEmpty(this.lastUpdate))
                return Text.parseDate(this.lastUpdate);
        }
        catch(Exception e){
        }
        return new Date();
    }

    public boolean is_isChecked() {
        return _isChecked;
    }

    /**
     * A null argument leaves the stored relation unchanged.
     */
    public void setRelation(CubeEnums.RelationType relationType){
        if (relationType != null){
            this.relation = relationType.name();
        }
    }
}
