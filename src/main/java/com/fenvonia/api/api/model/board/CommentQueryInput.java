/*
 * Plain holder for the kind of item and the parent id used to query comments. It has no Gson key
 * names and is not Serializable.
 */
package com.fenvonia.api.api.model.board;

import com.fenvonia.api.api.model.CubeEnums;

public class CommentQueryInput
{
	private CubeEnums.Stuff stuff;
	private long parentId;

	public CubeEnums.Stuff getStuff()
	{
		return stuff;
	}

	public void setStuff(CubeEnums.Stuff stuff)
	{
		this.stuff = stuff;
	}

	public long getParentId()
	{
		return parentId;
	}

	public void setParentId(long parentId)
	{
		this.parentId = parentId;
	}
}
