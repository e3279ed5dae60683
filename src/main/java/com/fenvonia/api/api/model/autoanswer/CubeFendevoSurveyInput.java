/*
 * Request body for sending a survey score and message, serialized by Gson under the key named on
 * each field. The user grade is held as an enum name string, which getGradeFlag turns back into a
 * GradeFlag and reports as None when it is missing or unknown. Version is a fixed default with no
 * setter.
 */
package com.fenvonia.api.api.model.autoanswer;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class CubeFendevoSurveyInput implements Serializable
{
	@SerializedName("CommandId")
	private String commandId;

	@SerializedName("UserId")
	private int userId;

	@SerializedName("UserGrade")
	private String userGrade;

	@SerializedName("Score")
	private int score;

	@SerializedName("Message")
	private String message;

	@SerializedName("Version")
	private int version = 20160829;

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
	public CubeEnums.GradeFlag getGradeFlag()
	{
		try
		{
			// Null and empty are handled up front; an unknown name makes valueOf throw, and
			// control drops to the None return below.
			return StringUtil.isNullorEmpty(userGrade) ? CubeEnums.GradeFlag.None : CubeEnums.GradeFlag.valueOf(userGrade);
		}
		catch (Exception e)
		{}
		return CubeEnums.GradeFlag.None;
	}
	public void setGradeFlag(final CubeEnums.GradeFlag gradeFlag)
	{
		// A null argument leaves the grade stored earlier unchanged.
		if (gradeFlag != null)
			this.userGrade = gradeFlag.name();
	}
	public int getVersion()
	{
		return version;
	}
	public int getScore()
	{
		return score;
	}
	public void setScore(int score)
	{
		this.score = score;
	}
	public String getMessage()
	{
		return message;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}



}
