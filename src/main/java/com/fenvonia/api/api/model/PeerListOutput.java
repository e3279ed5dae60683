/*
 * Holds one page of peer results: paging counts and links inherited from CubeListOutput plus the
 * peer list. The fields are filled either by Gson through the annotations or by hand in FromJson,
 * which reads each Results entry through CubePeer.FromJson.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeerListOutput extends CubeListOutput {
    @SerializedName("Results")
    public ArrayList<CubePeer> peers = new ArrayList<CubePeer>();

    /**
     * Missing counts become 0, and null or absent links become null. If a JSONException stops the
     * loop, the peers already parsed are kept and returned.
     */
    public static PeerListOutput FromJson(JSONObject object) {
        PeerListOutput output = new PeerListOutput();
        JSONArray jsonArray;
        try {
            output.totalCount = object.optInt("TotalCount");
            output.totalPages = object.optInt("TotalPages");
            output.nextUrl = !object.isNull("NextPageLink") ? object.optString("NextPageLink") : null;
            output.prevUrl = !object.isNull("PrevPageLink") ? object.optString("PrevPageLink") : null;
            if (!object.isNull("Results")) {
                jsonArray = object.getJSONArray("Results");
                int size = jsonArray.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        output.peers.add(CubePeer.FromJson(jsonArray.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
        }
        return output;
    }

    public ArrayList<CubePeer> getPeers() {
        return peers;
    }
}
