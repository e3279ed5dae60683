/*
 * Request body for an auto-answer search, serialized by Gson under the key named on each field.
 * Grade and category are kept as enum name strings: the setters store name() and ignore null, and
 * the getters turn the string back with valueOf, giving None for a null, empty or unrecognized
 * name. Version starts at a fixed default and has no setter.
 */
package com.fenvonia.api.api.model.autoanswer;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class AutoAnswerFendevoSearchInput implements Serializable
{
	@SerializedName("CommandId")
	private String commandId;

	@SerializedName("UserId")
	private int userId;

	@SerializedName("Count")
	private int count;

	@SerializedName("Grade")
	private String grade;

    @SerializedName("Category")
	private String category;

    /**
     * Sent as-is with every request, because nothing in this class changes it.
     */
    @SerializedName("Version")
    private int version = 20161214;

	public String getCommandID()
	{
		return commandId;
	}
	public void setCommandID(String commandID)
	{
		this.commandId = commandID;
	}
	public int getUserId()
	{
		return userId;
	}
	public void setUserId(int userId)
	{
		this.userId = userId;
	}
	public int getCount()
	{
		return count;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public CubeEnums.GradeFlag getGradeFlag()
	{
        try
        {
            // valueOf is case-sensitive, so a stored name that differs from the exact constant
            // name only in case lands in the catch and also yields None.
            return StringUtil.isNullorEmpty(grade) ? CubeEnums.GradeFlag.None : CubeEnums.GradeFlag.valueOf(grade);
        }
        catch (Exception e)
        {
            return CubeEnums.GradeFlag.None;
        }
	}
	public void setGradeFlag(final CubeEnums.GradeFlag gradeFlag)
	{
		if (gradeFlag != null)
			this.grade = gradeFlag.name();
	}

    public CubeEnums.FendevoCategory getCategory()
    {
        try
        {
            return StringUtil.isNullorEmpty(category) ? CubeEnums.FendevoCategory.None : CubeEnums.FendevoCategory.valueOf(category);
        }
        catch (Exception e)
        {
            return CubeEnums.FendevoCategory.None;
        }
    }

    public void setCategory(final CubeEnums.FendevoCategory category)
    {
        if (category != null)
            this.category = category.name();
    }

    public int getVersion()
    {
        return version;
    }
}
