/*
 * Gson-serialized body for posting a board comment: its text, document type, the kind of item
 * being commented on, and the ids of attached images.
 */
package com.fenvonia.api.api.model.board;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

public class BoardCommentInput implements Serializable
{
	@SerializedName("Text")
	private String text;

	/**
	 * The sibling inputs store enum names as strings, but these enums are held directly, so these
	 * getters return null until a value is set.
	 */
	@SerializedName("DocType")
	private CubeEnums.DocType docType;

	@SerializedName("Stuff")
	private CubeEnums.Stuff stuff;

	@SerializedName("ImageIds")
	private int[] imageIds;

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public CubeEnums.DocType getDocType()
	{
		return docType;
	}

	public void setDocType(CubeEnums.DocType docType)
	{
		this.docType = docType;
	}

	public CubeEnums.Stuff getStuff()
	{
		return stuff;
	}

	public void setStuff(CubeEnums.Stuff stuff)
	{
		this.stuff = stuff;
	}

	public int[] getImageIds()
	{
		return imageIds;
	}

	public void setImageIds(int[] imageIds)
	{
		this.imageIds = imageIds;
	}

}
