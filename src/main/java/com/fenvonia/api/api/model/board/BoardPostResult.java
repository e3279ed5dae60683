/*
 * Board post model that keeps most values as the raw strings from the JSON and converts them to
 * enums and dates only when they are read. FromJson copies fields from a JSON object and
 * substitutes defaults for missing keys. The typed getters parse the stored strings on each call
 * and return a fallback instead of throwing. Through ModelInterface it also exposes the id, text,
 * user id and a first-image lookup.
 */
package com.fenvonia.api.api.model.board;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.UserAtomicResult;
import com.fenvonia.api.api.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardPostResult implements Serializable, ModelInterface
{
	@SerializedName("Id")
	private int id;
	@SerializedName("Title")
	private String title;
	@SerializedName("Text")
	private String text;
	@SerializedName("Category")
	private String category;
	@SerializedName("DocType")
	private String docType;
	@SerializedName("GenerateTime")
	private String generateTime;
	@SerializedName("UpdatedTime")
	private String updateTime;
	@SerializedName("Locale")
	private String locale;
	@SerializedName("User")
	private UserAtomicResult user;
	@SerializedName("UserId")
	private int userId;
	@SerializedName("CommentCount")
	private int commentCount;
	@SerializedName("TotalCommentCount")
	private int totalCommentCount;
	@SerializedName("LikeCount")
	private int likeCount;
	@SerializedName("IsLike")
	private boolean liked;
	@SerializedName("Images")
	private ArrayList<ImageResult> images;

	/**
	 * Returns null for a null object. JSON errors that are not caught inside, such as a non-object
	 * entry in Images, propagate to the caller.
	 */
	public static BoardPostResult FromJson(JSONObject jobj) throws Exception
	{
		BoardPostResult result = null;
		if (jobj != null)
		{
			result = new BoardPostResult();
			result.id = jobj.optInt("Id");
			try
			{
				result.title = JsonUtil.getString(jobj, "Title", "");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				result.text = JsonUtil.getString(jobj, "Text", "");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			try
			{
				// A missing Category is stored as the name of BoardCategory.전체, the same value
				// getCategory falls back to.
				result.category = !jobj.isNull("Category") ? jobj.getString("Category") : CubeEnums.BoardCategory.전체.name();
			}
			catch (Exception e)
			{
				result.category = CubeEnums.BoardCategory.전체.name();
			}
			try
			{
				result.docType = !jobj.isNull("DocType") ? jobj.getString("DocType") : CubeEnums.DocType.None.name();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
				result.docType = CubeEnums.DocType.None.name();
			}
			// Absent times stay null here, and getGenerateTime and getUpdateTime then substitute
			// the current time.
			result.generateTime = !jobj.isNull("GenerateTime") ? jobj.getString("GenerateTime") : null;
			result.updateTime = !jobj.isNull("UpdatedTime") ? jobj.getString("UpdatedTime") : null;
			try
			{
				// A missing Locale is stored as enUS, so getLocale returns enUS for parsed posts.
				// Its koKR fallback applies only when the string is null, empty or not a constant
				// name.
				result.locale =
						!jobj.isNull("Locale") ? jobj.getString("Locale") : CubeEnums.FendevoLocale.enUS.name();
			}
			catch (IllegalArgumentException e)
			{
				result.locale = CubeEnums.FendevoLocale.enUS.name();
			}
			// An absent User becomes an empty UserAtomicResult instead of null.
			if (!jobj.isNull("User"))
				result.user = UserAtomicResult.FromJson(jobj.optJSONObject("User"));
			else
				result.user = new UserAtomicResult();
			result.userId = jobj.optInt("UserId");
			result.commentCount = jobj.optInt("CommentCount");
			result.totalCommentCount = jobj.optInt("TotalCommentCount");
			result.likeCount = jobj.optInt("LikeCount");
			result.liked = jobj.optBoolean("IsLike");
			// images stays null when Images is missing or empty, which hasImage and getImage
			// account for.
			if (!jobj.isNull("Images"))
			{
				JSONArray jArray = jobj.getJSONArray("Images");
				int count = jArray.length();
				if (count > 0)
				{
					result.images = new ArrayList<>();
					for (int i = 0; i < count; i++)
						result.images.add(ImageResult.FromJson(jArray.getJSONObject(i)));
				}
			}
		}
		return result;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	@Override
	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public String getText()
	{
		return text;
	}
	@Override
	public void setText(String text)
	{
		this.text = text;
	}

	public CubeEnums.BoardCategory getCategory()
	{
		try
		{
			return StringUtil.isNullorEmpty(category) ? CubeEnums.BoardCategory.전체 : CubeEnums.BoardCategory.valueOf(category);
		}
		catch (Exception e)
		{
			return CubeEnums.BoardCategory.전체;
		}
	}
	public void setCategory(CubeEnums.BoardCategory category)
	{
		if (category != null)
			this.category = category.name();
	}

	public CubeEnums.DocType getDocType()
	{
		try
		{
			return StringUtil.isNullorEmpty(docType) ? CubeEnums.DocType.None : CubeEnums.DocType.valueOf(docType);
		}
		catch (Exception e)
		{
			return CubeEnums.DocType.None;
		}
	}

	public Date getGenerateTime()
	{
		try
		{
			// The string is parsed again on every call. A missing or unparseable time gives a new
			// Date each time, so two calls on such a post return different instants.
			return StringUtil.isNullorEmpty(generateTime) ? new Date() : Text.parseDate(generateTime);
		}
		catch (Exception e)
		{
			return new Date();
		}
	}
	public Date getUpdateTime()
	{
		try
		{
			return StringUtil.isNullorEmpty(updateTime) ? new Date() : Text.parseDate(updateTime);
		}
		catch (Exception e)
		{
			return new Date();
		}
	}
	public CubeEnums.FendevoLocale getLocale()
	{
		try
		{
			return StringUtil.isNullorEmpty(locale) ? CubeEnums.FendevoLocale.koKR : CubeEnums.FendevoLocale.valueOf(locale);
		}
		catch (Exception e)
		{
			return CubeEnums.FendevoLocale.koKR;
		}
	}
	public UserAtomicResult getUser()
	{
		return user;
	}
	@Override
	public int getUserId()
	{
		return userId;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public int getTotalCommentCount()
	{
		return totalCommentCount;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public void setLikeCount(int likeCount)
	{
		// Clamps negative counts to zero; for example, passing -1 stores 0.
		if (likeCount < 0)
			this.likeCount = 0;
		else
			this.likeCount = likeCount;
	}

	public boolean isLike()
	{
		return liked;
	}

	public void setLike(boolean like)
	{
		this.liked = like;
	}

	public ArrayList<ImageResult> getImages()
	{
		return images;
	}

	@Override
	public boolean hasImage()
	{
		return images != null && !images.isEmpty();
	}

	@Nullable
	@Override
	public String getImage()
	{
		// Uses only the first image and returns its file name, or null when there are no images.
		return hasImage() ? images.get(0).getFileName() : null;
	}

	@Override
	public boolean hasText()
	{
		// Null text and empty text both count as having no text.
		return !StringUtil.isNullorEmpty(text);
	}
}
