/*
 * Board post input that keeps its enum values as name strings for Gson. Its typed getters fall
 * back to koKR, 전체 or None when the string is missing or unknown. toMap builds a parameter map
 * holding only category, locale and user id; title, text, document type and image ids are left out
 * of it.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class CubeBoardInput implements Serializable
{
	@SerializedName("Locale")
	private String locale;

	@SerializedName("Title")
	private String title;

	@SerializedName("Text")
	private String text;

	@SerializedName("Category")
	private String category;

	@SerializedName("DocType")
	private String docType;

	@SerializedName("ImageIds")
	private int[] imageIds;

	/**
	 * This field has no SerializedName, so Gson serializes it under its field name, which is
	 * Gson's default.
	 */
	private int userId;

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
	public void setLocale(CubeEnums.FendevoLocale locale)
	{
		if (locale != null)
			this.locale = locale.name();
	}

	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getText()
	{
		return text;
	}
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

	public void setDocType(CubeEnums.DocType docType)
	{
		if (docType != null)
			this.docType = docType.name();
	}

	public int[] getImageIds()
	{
		return imageIds;
	}

	public void setImageIds(int[] imageIds)
	{
		this.imageIds = imageIds;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public Map<String, Object> toMap()
	{
		Map<String, Object> map = new HashMap<>();
		// getCategory never yields null, so Category is added only for a category other than 전체.
		// For example, an unset or unknown category sends no Category key.
		if (getCategory() != null && !getCategory().equals(CubeEnums.BoardCategory.전체))
			map.put("Category", getCategory().name());
		if (getLocale() == null)
			setLocale(CubeEnums.FendevoLocale.koKR);
		// Locale is always put in the map; when it is unset, getLocale's fallback makes it koKR.
		map.put("Locale", getLocale().name());
		// A userId of 0 or less, including the unset default, leaves out UserId.
		if (getUserId() > 0)
			map.put("UserId", getUserId());
		return map;
	}
}
