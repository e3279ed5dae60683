/*
 * Groups int and String constants, each group paired with a source-retention IntDef or StringDef
 * annotation. Lint uses the annotation to check that annotated values come only from that group.
 * The annotations are dropped when compiling, so at runtime the values are plain ints and strings
 * with no check. Numbers are reused across groups, with 0 appearing in many, so mixing groups up
 * is caught only by lint.
 */
package com.fenvonia.app.fendevo.util.typedef;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CubeTypeDef {

	@Retention(RetentionPolicy.SOURCE)
	@StringDef( value = {
			FileExtension_None,
			FileExtension_JPG,
			FileExtension_PNG,
	} )
	public @interface FileExtensionType{
	}

	public static final String FileExtension_None = "";
	public static final String FileExtension_JPG = "jpg";
	public static final String FileExtension_PNG = "png";

	/**
	 * The ClassRoom values run from 0 to 4 in declaration order.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			ClassRoom_Normal,
			ClassRoom_Start_FreeTrial,
			ClassRoom_FreeTrial_Shop,
			ClassRoom_Shop,
			ClassRoom_EBS
	} )
	public @interface ClassRoomType{
	}

	public static final int ClassRoom_Normal = 0;
	public static final int ClassRoom_Start_FreeTrial = 1;
	public static final int ClassRoom_FreeTrial_Shop = 2;
	public static final int ClassRoom_Shop = 3;
	public static final int ClassRoom_EBS = 4;

	/**
	 * These are the strings "question" and "solution".
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef( value = {
			QuestionPostImageType_Question,
			QuestionPostImageType_Solution
	} )
	public @interface QuestionPostImageType{
	}

	public static final String QuestionPostImageType_Question = "question";
	public static final String QuestionPostImageType_Solution = "solution";

	/**
	 * FreeTrialType uses the same numbers 0 to 2 as QuestionSolutionAnimationType, so only the
	 * annotation tells a value of one from the other.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			FreeTrialType_None,
			FreeTrialType_Start,
			FreeTrialType_Stop,
	} )
	public @interface FreeTrialType{
	}

	public static final int FreeTrialType_None = 0;
	public static final int FreeTrialType_Start = 1;
	public static final int FreeTrialType_Stop = 2;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			QuestionSolutionAnimationType_None,
			QuestionSolutionAnimationType_Start,
			QuestionSolutionAnimationType_Stop,
	} )
	public @interface QuestionSolutionAnimationType{
	}

	public static final int QuestionSolutionAnimationType_None = 0;
	public static final int QuestionSolutionAnimationType_Start = 1;
	public static final int QuestionSolutionAnimationType_Stop = 2;

	/**
	 * The popup values are plain strings, compared by their exact text.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef( value = {
			BarobotPopupType_FirstQuestion,
			BarobotPopupType_Questions,
			BarobotPopupType_NoQuestion,
	} )
	public @interface BarobotPopupType{
	}

	public static final String BarobotPopupType_FirstQuestion = "firstQuestion_bapuller";
	public static final String BarobotPopupType_Questions = "manyQuestions_bapuller";
	public static final String BarobotPopupType_NoQuestion = "noQuestion_bapuller";

	/**
	 * The numbers don't follow declaration order: QnS_Yes is 0, Q_Yes_S_no is 1, Q_no_S_Yes is 2
	 * and QnS_No is 3. Code that compares them should use the names, not the positions.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			QuestionSolutionType_Q_Yes_S_no,
			QuestionSolutionType_Q_no_S_Yes,
			QuestionSolutionType_QnS_Yes,
			QuestionSolutionType_QnS_No
	} )
	public @interface QuestionSolutionType{
	}

	public static final int QuestionSolutionType_Q_Yes_S_no = 1;
	public static final int QuestionSolutionType_Q_no_S_Yes = 2;
	public static final int QuestionSolutionType_QnS_Yes = 0;
	public static final int QuestionSolutionType_QnS_No = 3;

	/**
	 * This set has a single allowed value, "block-question".
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef( value = {
			PushActionType_BlockQuestion,
	} )
	public @interface PushActionType{
	}

	public static final String PushActionType_BlockQuestion = "block-question";

	/**
	 * The allowed sound values are the strings "default" and "none".
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef( value = {
			SoundType_Default,
			SoundType_None,
	} )
	public @interface SoundType{
	}

	public static final String SoundType_Default = "default";
	public static final String SoundType_None = "none";

	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			ImageResizeType_Normal,
			ImageResizeType_TopCrop,
	} )
	public @interface ImageResizeType{
	}

	public static final int ImageResizeType_Normal = 0;
	public static final int ImageResizeType_TopCrop = 1;

	/**
	 * CropType values are 0 to 2, overlapping the ImageResizeType and GridType numbers.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			CropType_Single,
			CropType_Pen,
			CropType_Zoom,
	} )
	public @interface CropType{
	}

	public static final int CropType_Single = 0;
	public static final int CropType_Pen = 1;
	public static final int CropType_Zoom = 2;

	/**
	 * Each value equals the number in its name, so 20 through 360 can be used directly as sizes.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			ImageResizeDip_0,
			ImageResizeDip_20,
			ImageResizeDip_40,
			ImageResizeDip_80,
			ImageResizeDip_360
	} )
	public @interface ImageResizeDip{
	}
	public static final int ImageResizeDip_0 = 0;
	public static final int ImageResizeDip_20 = 20;
	public static final int ImageResizeDip_40 = 40;
	public static final int ImageResizeDip_80 = 80;
	public static final int ImageResizeDip_360 = 360;

	/**
	 * GridType uses 0 and 1, the same numbers as ImageResizeType.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef( value = {
			GridType_Grid,
			GridType_StaggerGrid
	} )
	public @interface GridType{
	}

	public static final int GridType_Grid = 0;
	public static final int GridType_StaggerGrid = 1;

}
