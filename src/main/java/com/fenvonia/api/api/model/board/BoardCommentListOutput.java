/*
 * Parses a paged list of board comments from a JSON object. It fills the paging fields inherited
 * from CubeListOutput and builds a list of BoardPostCommentResult.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeListOutput;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardCommentListOutput extends CubeListOutput implements Serializable
{
	@SerializedName("Results")
	private ArrayList<BoardPostCommentResult> comments = new ArrayList<>();

	public static BoardCommentListOutput FromJson(JSONObject jobj)
	{
		BoardCommentListOutput output = new BoardCommentListOutput();
		// Any JSONException in this block is swallowed and the partly filled output is returned.
		// For example, if the third Results element is not an object, the first two parsed
		// comments are kept.
		try
		{
			output.totalCount = jobj.optInt("TotalCount");
			output.totalPages = jobj.optInt("TotalPages");
			output.nextUrl = JsonUtil.getString(jobj, "NextPageLink");
			output.prevUrl = JsonUtil.getString(jobj, "PrevPageLink");
			// A missing or JSON-null Results key leaves comments as the empty list set at
			// construction.
			if (!jobj.isNull("Results"))
			{
				JSONArray jArray = jobj.getJSONArray("Results");
				int count = jArray.length();
				if (count > 0)
				{
					for (int i = 0; i < count; i++)
						output.comments.add(BoardPostCommentResult.FromJson(jArray.getJSONObject(i)));
				}
			}
		}
		catch (JSONException jsonException)
		{}
		return output;
	}

	public ArrayList<BoardPostCommentResult> getComments()
	{
		return comments;
	}
}
