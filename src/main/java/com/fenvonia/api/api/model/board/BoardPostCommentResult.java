/*
 * Board comment that adds reply comments and a like count to the fields inherited from
 * CommentResult, and can be built from a JSON object. FromJson fills the inherited fields with
 * fallbacks for missing or unknown values. It then reads the Children object in a separate try, so
 * a failure in the first block does not stop the replies from being parsed.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PublicUserSimpleResult;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardPostCommentResult extends CommentResult implements Serializable
{
	/**
	 * Starts as an empty list output, but the setter accepts null, which is why hasSubComments
	 * checks for it.
	 */
	@SerializedName("Children")
	private CommentListOutput subComments = new CommentListOutput();

	@SerializedName("LikeCount")
	private int likeCount;

	public CommentListOutput getSubCommentsOutput()
	{
		return subComments;
	}
	public void setSubCommentsOutput(final CommentListOutput subCommentsOutput)
	{
		this.subComments = subCommentsOutput;
	}

	public boolean hasSubComments()
	{
		return subComments != null && subComments.hasComments();
	}

	public int getSubCommentCount()
	{
		// Returns the number of entries in the child list. For example, 3 replies give 3, and a
		// null or empty child list gives 0.
		return hasSubComments() ? subComments.getComments().size() : 0;
	}

	public int getLikeCount()
	{
		return likeCount;
	}
	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	@Deprecated
	public static BoardPostCommentResult FromJson(JSONObject jobj)
	{
		BoardPostCommentResult comment = new BoardPostCommentResult();
		try
		{
			// An unknown or missing DocType name falls back to None.
			try
			{
				comment.docType =
						!jobj.isNull("DocType") ? CubeEnums.DocType.valueOf(jobj.getString("DocType")) : CubeEnums.DocType.None;
			}
			catch (IllegalArgumentException e)
			{
				comment.docType = CubeEnums.DocType.None;
			}
			// A missing GenerateTime is set to the current time instead of being left null.
			comment.generateTime = !jobj.isNull("GenerateTime") ? Text.parseDate(jobj.getString("GenerateTime")) : new Date();
			comment.id = jobj.optLong("Id");
			comment.parentId = jobj.optLong("ParentId");
			try
			{
				// Locale follows the same pattern as DocType above, and so does ParentType below;
				// their defaults are enUS and Stuff.None.
				comment.locale =
						!jobj.isNull("Locale") ? CubeEnums.FendevoLocale.valueOf(jobj.getString("Locale")) : CubeEnums.FendevoLocale.enUS;
			}
			catch (IllegalArgumentException e)
			{
				comment.locale = CubeEnums.FendevoLocale.enUS;
			}
			try
			{
				comment.parentType =
						!jobj.isNull("ParentType") ? CubeEnums.Stuff.valueOf(jobj.getString("ParentType")) : CubeEnums.Stuff.None;
			}
			catch (IllegalArgumentException e)
			{
				comment.parentType = CubeEnums.Stuff.None;
			}
			comment.text = !jobj.isNull("Text") ? jobj.optString("Text") : "";
			if (!jobj.isNull("User"))
				comment.user = PublicUserSimpleResult.FromJson(jobj.optJSONObject("User"));
			comment.userId = jobj.optInt("UserId");
			// Unlike the opt calls above, getInt throws when LikeCount is absent, and the catch
			// below logs it. likeCount then stays 0, while every earlier field has already been
			// set.
			comment.likeCount = jobj.getInt("LikeCount");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			if (!jobj.isNull("Children"))
				comment.subComments = CommentListOutput.FromJson(jobj.getJSONObject("Children"));
		}
		catch (JSONException jsonException)
		{}
		return comment;
	}
}
