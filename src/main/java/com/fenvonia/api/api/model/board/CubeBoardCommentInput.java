/*
 * Plain holder for writing a board comment. Document type defaults to None and locale to koKR,
 * while the ids and last start at 0. Unlike the inputs that store enum names, its setters store
 * whatever they are given, null included, so getDocType and getLocale can return null after a null
 * is set.
 */
package com.fenvonia.api.api.model.board;

import com.fenvonia.api.api.model.CubeEnums;

public class CubeBoardCommentInput
{
	private String text;

	private CubeEnums.DocType docType = CubeEnums.DocType.None;

	private CubeEnums.FendevoLocale locale = CubeEnums.FendevoLocale.koKR;

	private int postId;

	private int commentId;

	private int last;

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

	public int getLast()
	{
		return last;
	}

	public void setLast(int last)
	{
		this.last = last;
	}

	public CubeEnums.FendevoLocale getLocale()
	{
		return locale;
	}

	public void setLocale(CubeEnums.FendevoLocale locale)
	{
		this.locale = locale;
	}

	public int getPostId()
	{
		return postId;
	}

	public void setPostId(int postId)
	{
		this.postId = postId;
	}

	public void setCommentId(int commentId)
	{
		this.commentId = commentId;
	}

	public int getCommentId()
	{
		return commentId;
	}
}
