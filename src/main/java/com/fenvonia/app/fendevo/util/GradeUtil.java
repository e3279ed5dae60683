/*
 * Converts school grades between several forms and summarizes them. The forms are localized
 * display strings, GradeFlag constant names, GradeFlag values and string resource ids.
 * convertGrade(Context, String) matches localized text, while convertGrade(String) and getGrade
 * match exact enum names. convertGrade(GradeFlag) gives the resource id that both
 * convertGradeToString overloads turn into text through a Context. gradeSerialize and
 * gradeDeserialize turn a list into comma-joined enum names and back. compareGrades and the
 * school-level checks depend on GradeFlag's declaration order (ordinal), not on names.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.app.fendevo.R;

import java.util.ArrayList;
import java.util.Collections;

public class GradeUtil 
{
	/**
	 * Compares gradeName with each localized grade string in turn and takes the first match. A
	 * null context returns None without any lookup. A null or unmatched gradeName also ends as
	 * None, because equals(null) is false.
	 */
	public static CubeEnums.GradeFlag convertGrade(Context context, String gradeName)
	{
		CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.None;
		if(context == null)
		{
			return grade;
		}
		
		if(context.getString(R.string.None).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.None;
		}
		else if(context.getString(R.string.Grade1).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade1;
		}
		else if(context.getString(R.string.Grade2).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade2;
		}
		else if(context.getString(R.string.Grade3).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade3;
		}
		else if(context.getString(R.string.Grade4).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade4;
		}
		else if(context.getString(R.string.Grade5).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade5;
		}
		else if(context.getString(R.string.Grade6).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade6;
		}
		else if(context.getString(R.string.Grade7).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade7;
		}
		else if(context.getString(R.string.Grade8).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade8;
		}
		else if(context.getString(R.string.Grade9).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade9;
		}
		else if(context.getString(R.string.Grade10).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade10;
		}
		else if(context.getString(R.string.Grade11).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade11;
		}
		else if(context.getString(R.string.Grade12).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.Grade12;
		}
		else if(context.getString(R.string.University).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.University;
		}
		else if(context.getString(R.string.General).equals(gradeName))
		{
			grade = CubeEnums.GradeFlag.General;
		}
		
		return grade;
	}
	
	// [공통] grade 이름을 바탕으로 표시 텍스트 리소스 id를 뽑아온다
	public static int convertGrade(String gradeName)
	{
		// The match is exact and case-sensitive, so "grade1" gives None. A null gradeName throws
		// NullPointerException at the first equals, which is caught here and turned into
		// R.string.None.
		try
		{
			int resourceId = R.string.None;
			
			if (gradeName.equals(GradeFlag.None.name()))
			{
				resourceId = R.string.None;
			}
			else if (gradeName.equals(GradeFlag.Grade1.name()))
			{
				resourceId = R.string.Grade1;
			}
			else if (gradeName.equals(GradeFlag.Grade2.name()))
			{
				resourceId = R.string.Grade2;
			}
			else if (gradeName.equals(GradeFlag.Grade3.name()))
			{
				resourceId = R.string.Grade3;
			}
			else if (gradeName.equals(GradeFlag.Grade4.name()))
			{
				resourceId = R.string.Grade4;
			}
			else if (gradeName.equals(GradeFlag.Grade5.name()))
			{
				resourceId = R.string.Grade5;
			}
			else if (gradeName.equals(GradeFlag.Grade6.name()))
			{
				resourceId = R.string.Grade6;
			}
			else if (gradeName.equals(GradeFlag.Grade7.name()))
			{
				resourceId = R.string.Grade7;
			}
			else if (gradeName.equals(GradeFlag.Grade8.name()))
			{
				resourceId = R.string.Grade8;
			}
			else if (gradeName.equals(GradeFlag.Grade9.name()))
			{
				resourceId = R.string.Grade9;
			}
			else if (gradeName.equals(GradeFlag.Grade10.name()))
			{
				resourceId = R.string.Grade10;
			}
			else if (gradeName.equals(GradeFlag.Grade11.name()))
			{
				resourceId = R.string.Grade11;
			}
			else if (gradeName.equals(GradeFlag.Grade12.name()))
			{
				resourceId = R.string.Grade12;
			}
			else if (gradeName.equals(GradeFlag.University.name()))
			{
				resourceId = R.string.University;
			}
			else if (gradeName.equals(GradeFlag.General.name()))
			{
				resourceId = R.string.General;
			}
			
			return resourceId;
		} 
		catch (Exception ex)
		{
		}
		
		// Reached only when an exception was caught above; a normal call returns from inside the
		// try.
		return R.string.None;
	}
	
	// [공통] grade 이름을 바탕으로 실제 값을 뽑아온다
	public static GradeFlag getGrade(String gradeName)
	{
		// Follows the same steps as convertGrade(String) but returns the enum instead of an id.
		// Null, unknown or differently cased names all come back as None.
		GradeFlag grade = GradeFlag.None;
		try
		{
			if (gradeName.equals(GradeFlag.None.name()))
			{
				grade = GradeFlag.None;
			}
			else if (gradeName.equals(GradeFlag.Grade1.name()))
			{
				grade = GradeFlag.Grade1;
			}
			else if (gradeName.equals(GradeFlag.Grade2.name()))
			{
				grade = GradeFlag.Grade2;
			}
			else if (gradeName.equals(GradeFlag.Grade3.name()))
			{
				grade = GradeFlag.Grade3;
			}
			else if (gradeName.equals(GradeFlag.Grade4.name()))
			{
				grade = GradeFlag.Grade4;
			}
			else if (gradeName.equals(GradeFlag.Grade5.name()))
			{
				grade = GradeFlag.Grade5;
			}
			else if (gradeName.equals(GradeFlag.Grade6.name()))
			{
				grade = GradeFlag.Grade6;
			}
			else if (gradeName.equals(GradeFlag.Grade7.name()))
			{
				grade = GradeFlag.Grade7;
			}
			else if (gradeName.equals(GradeFlag.Grade8.name()))
			{
				grade = GradeFlag.Grade8;
			}
			else if (gradeName.equals(GradeFlag.Grade9.name()))
			{
				grade = GradeFlag.Grade9;
			}
			else if (gradeName.equals(GradeFlag.Grade10.name()))
			{
				grade = GradeFlag.Grade10;
			}
			else if (gradeName.equals(GradeFlag.Grade11.name()))
			{
				grade = GradeFlag.Grade11;
			}
			else if (gradeName.equals(GradeFlag.Grade12.name()))
			{
				grade = GradeFlag.Grade12;
			}
			else if (gradeName.equals(GradeFlag.University.name()))
			{
				grade = GradeFlag.University;
			}
			else if (gradeName.equals(GradeFlag.General.name()))
			{
				grade = GradeFlag.General;
			}
		}
		catch (Exception ex)
		{
		}
		
		return grade;
	}
	
	// [공통] grade 값을 바탕으로 표시 텍스트 리소스 id를 뽑아온다
	public static int convertGrade(CubeEnums.GradeFlag grade)
	{
		// The grade must not be null: a switch on a null enum throws NullPointerException, and
		// nothing here catches it.
		int resourceId = R.string.None;
		switch (grade)
		{
			case None:
				resourceId = R.string.None;
				break;
			case Grade1:
				resourceId = R.string.Grade1;
				break;
			case Grade2:
				resourceId = R.string.Grade2;
				break;
			case Grade3:
				resourceId = R.string.Grade3;
				break;

			case Grade4:
				resourceId = R.string.Grade4;
				break;

			case Grade5:
				resourceId = R.string.Grade5;
				break;

			case Grade6:
				resourceId = R.string.Grade6;
				break;

			case Grade7:
				resourceId = R.string.Grade7;
				break;

			case Grade8:
				resourceId = R.string.Grade8;
				break;

			case Grade9:
				resourceId = R.string.Grade9;
				break;

			case Grade10:
				resourceId = R.string.Grade10;
				break;

			case Grade11:
				resourceId = R.string.Grade11;
				break;

			case Grade12:
				resourceId = R.string.Grade12;
				break;
			case University:
				resourceId = R.string.University;
				break;
			case General:
				resourceId = R.string.General;
				break;
			default:
				break;
		}
		return resourceId;
	}

    /**
     * Builds a summary of the middle- and high-school range plus a fixed suffix when Grade1 is
     * present. Grade2 to Grade6, University, General and None never change the text. For example,
     * [Grade12, Grade1, Grade8] gives the Grade8 text, " ~ ", the Grade12 text and then ", 초등학생".
     * An empty list gives "". A null list throws inside the sort.
     */
    public static String convertGradeToString(Context context, ArrayList<CubeEnums.GradeFlag> gradeList)
    {
        String result = "";

        // Sorts the caller's list in place by ordinal, so the caller sees its list reordered. The
        // checks below use contains, so the text does not depend on the original order.
        Collections.sort(gradeList, GradeUtil::compareGrades);

        boolean hasGrade1 = false;
        if (gradeList.contains(CubeEnums.GradeFlag.Grade1))
            hasGrade1 = true;

        // The start is the lowest grade present from Grade7 up through Grade12.
        CubeEnums.GradeFlag beginGradeFlag = null;
        if (gradeList.contains(CubeEnums.GradeFlag.Grade7))
            beginGradeFlag = CubeEnums.GradeFlag.Grade7;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade8))
            beginGradeFlag = CubeEnums.GradeFlag.Grade8;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade9))
            beginGradeFlag = CubeEnums.GradeFlag.Grade9;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade10))
            beginGradeFlag = CubeEnums.GradeFlag.Grade10;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade11))
            beginGradeFlag = CubeEnums.GradeFlag.Grade11;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade12))
            beginGradeFlag = CubeEnums.GradeFlag.Grade12;

        // The end is the highest grade present, searched from Grade12 down to Grade7. If a start
        // was found, an end always exists too.
        CubeEnums.GradeFlag endGradeFlag = null;
        if (gradeList.contains(CubeEnums.GradeFlag.Grade12))
            endGradeFlag = CubeEnums.GradeFlag.Grade12;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade11))
            endGradeFlag = CubeEnums.GradeFlag.Grade11;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade10))
            endGradeFlag = CubeEnums.GradeFlag.Grade10;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade9))
            endGradeFlag = CubeEnums.GradeFlag.Grade9;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade8))
            endGradeFlag = CubeEnums.GradeFlag.Grade8;
        else if (gradeList.contains(CubeEnums.GradeFlag.Grade7))
            endGradeFlag = CubeEnums.GradeFlag.Grade7;

        if (beginGradeFlag != null && endGradeFlag != null)
        {
            // Only one grade from Grade7 to Grade12 is present, for example just Grade9. That
            // grade's text is shown alone, not as "Grade9 ~ Grade9".
            if (beginGradeFlag == endGradeFlag)
            {
                result += context.getString(GradeUtil.convertGrade(beginGradeFlag));
                if (hasGrade1)
                {
                    result += ", 초등학생";
                }
            }
            else
            {
                result += context.getString(GradeUtil.convertGrade(beginGradeFlag)) + " ~ " + context.getString(GradeUtil.convertGrade(endGradeFlag));
                if (hasGrade1)
                {
                    result += ", 초등학생";
                }
            }
        }
        else if (hasGrade1) //중고등 학년 없이 Grade1이 있는 경우 - "초등학생"
        {
            result += "초등학생";
        }

        return result;
    }


    // GradeFlag 정렬 비교용
	public static int compareGrades(CubeEnums.GradeFlag grade1, CubeEnums.GradeFlag grade2)
	{
		if (grade1.ordinal() == grade2.ordinal())
		{
			return 0;
		}
		return grade1.ordinal() > grade2.ordinal() ? 1 : -1;
	}



	public static String convertGradeToString(Context context, CubeEnums.GradeFlag gradeFlag) throws Exception
	{
		// A null gradeFlag throws NullPointerException from the switch in convertGrade(GradeFlag).
		return context.getString(convertGrade(gradeFlag));
		
	}
	

	/**
	 * - 학년 목록을 쉼표로 구분한 문자열로 변환
	 */
	public static String gradeSerialize(ArrayList<CubeEnums.GradeFlag> examGrade) 
	{
		// Joins the enum names with commas in list order and adds no spaces, for example [Grade7,
		// Grade10] gives "Grade7,Grade10". Null or empty input gives "". A null element throws at
		// name().
		String serverGrade = "";
		
		if(examGrade == null || examGrade.isEmpty())
		{
			return serverGrade;
		}
		
		int size = examGrade.size();
		for(int i = 0; i < size; i++)
		{
			if(i != 0)
			{
				serverGrade += ",";
			}
			
			CubeEnums.GradeFlag grade = examGrade.get(i);
			serverGrade += grade.name();
		}
				
		return serverGrade;
	}
	
	/**
	 * - 쉼표로 구분된 학년 정보를 다시 List<GradeFlag> 로 parsing
	 */
	public static ArrayList<CubeEnums.GradeFlag> gradeDeserialize(String serverGrade, boolean isIgnoreNone) 
	{
		// Splits on commas and keeps each piece that valueOf accepts exactly. Empty pieces and
		// pieces with spaces are skipped silently. For example, "Grade7,,Grade9" gives [Grade7,
		// Grade9], while "Grade7, Grade8" keeps only Grade7 because " Grade8" fails.
		ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<CubeEnums.GradeFlag>();
		
		if(Text.isBlank(serverGrade))
		{
			return grades;
		}
		
		String[] values = serverGrade.split(",");
		for(String gradeString : values)
		{
			try {
				CubeEnums.GradeFlag grade = CubeEnums.GradeFlag.valueOf(gradeString);
				grades.add(grade);
			} catch (Exception x) {
			}
		}
		
		if(isIgnoreNone == true)
		{
			// remove(Object) deletes only the first None, so input with None twice still keeps one
			// None.
			grades.remove(CubeEnums.GradeFlag.None);
		}
		return grades;
	}
	
	/**
	 * - GradeFlag 기준으로 중학생 여부 반환
	 */
	public static boolean isMiddleSchoolGrade(GradeFlag grade)
	{
		if(grade == null)
		{
			return false;
		}
		// The check is an inclusive ordinal range, so any constant declared between Grade7 and
		// Grade9 counts as well.
		boolean isLowGrade = (grade.ordinal() >= GradeFlag.Grade7.ordinal()); 
		boolean isHighGrade = (grade.ordinal() <= GradeFlag.Grade9.ordinal()); 
		return (isLowGrade && isHighGrade);
	}
	
	/**
	 * - GradeFlag 기준으로 고등학생 여부 반환
	 */
	public static boolean isHighSchoolGrade(GradeFlag grade)
	{
		if(grade == null)
		{
			return false;
		}
		// Uses the same inclusive ordinal range as the middle-school check, from Grade10 up to
		// Grade12.
		boolean isLowGrade = (grade.ordinal() >= GradeFlag.Grade10.ordinal()); 
		boolean isHighGrade = (grade.ordinal() <= GradeFlag.Grade12.ordinal()); 
		return (isLowGrade && isHighGrade);
	}
}
