/*
 * Builds a list of BoardPostResult from JSON, either from a bare array or from a paged object that
 * also fills the paging fields inherited from CubeListOutput. Neither factory catches exceptions,
 * so one malformed entry fails the whole parse and no partial list is returned.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeListOutput;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CubeBoardListOutput extends CubeListOutput implements Serializable
{
    @SerializedName("Results")
    private ArrayList<BoardPostResult> boardPosts = new ArrayList<>();

    /**
     * The array form leaves totalCount, totalPages and the page links at their inherited defaults.
     */
    public static CubeBoardListOutput FromJson(JSONArray jsonArray) throws Exception
    {
        CubeBoardListOutput output = new CubeBoardListOutput();
        final int count = jsonArray.length();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
                output.getBoardposts().add(BoardPostResult.FromJson(jsonArray.getJSONObject(i)));
        }
        return output;
    }

    public static CubeBoardListOutput FromJson(JSONObject jobj) throws Exception
    {
        CubeBoardListOutput output = new CubeBoardListOutput();
        output.totalCount = jobj.optInt("TotalCount");
        output.totalPages = jobj.optInt("TotalPages");
        output.nextUrl = JsonUtil.getString(jobj, "NextPageLink");
        output.prevUrl = JsonUtil.getString(jobj, "PrevPageLink");
        // A missing or JSON-null Results key gives an empty list, with the paging fields still
        // set.
        if (!jobj.isNull("Results"))
        {
            JSONArray jArray = jobj.getJSONArray("Results");
            int count = jArray.length();
            if (count > 0)
            {
                for (int i = 0; i < count; i++)
                    output.getBoardposts().add(BoardPostResult.FromJson(jArray.getJSONObject(i)));
            }
        }
        return output;
    }

    public ArrayList<BoardPostResult> getBoardposts()
    {
        return boardPosts;
    }
    /**
     * False for an empty list, which is what an empty array or an absent Results key produces.
     */
    public boolean hasBoardPosts()
    {
        return boardPosts != null && !boardPosts.isEmpty();
    }
}
