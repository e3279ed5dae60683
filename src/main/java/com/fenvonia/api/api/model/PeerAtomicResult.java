/*
 * Describes a relation from one user to an opponent, with intimacy, reply count and last update,
 * read from an org.json object.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PeerAtomicResult implements Serializable {

    public int id;
    public int userId;
    public int opponentId;
    public CubeEnums.RelationType relation = CubeEnums.RelationType.None;
    public double intimacy;
    public int replyCount;
    public Date lastUpdate;

    /**
     * FromJson never sets this flag, so it stays false until other code changes it.
     */
    public boolean _isChecked;

    public static PeerAtomicResult FromJson(JSONObject json) throws JSONException{
        PeerAtomicResult obj = new PeerAtomicResult();
        obj.id = json.optInt("Id");
        obj.userId = json.optInt("UserId");
        obj.opponentId = json.optInt("OpponentId");

        try{
            // An absent, null or unknown relation name falls back to None, the same as the field
            // default.
            obj.relation = json.isNull("Relation") ? CubeEnums.RelationType.None : CubeEnums.RelationType.valueOf(json.getString("Relation"));
        }catch (IllegalArgumentException e){
            obj.relation = CubeEnums.RelationType.None;
        }

        // optDouble yields NaN, not 0, when Intimacy is missing.
        obj.intimacy = json.optDouble("Intimacy");
        obj.replyCount = json.optInt("ReplyCount");
        obj.lastUpdate = json.isNull("LastUpdate") ? null : Text.parseDate(json.getString("LastUpdate"));

        return obj;
    }

}
