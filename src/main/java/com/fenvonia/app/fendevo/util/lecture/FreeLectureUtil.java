/*
 * Picks and launches free video lessons for a school grade. Lines of a bundled text asset, the dev
 * or live one depending on CommonValue.IS_DEV_API, are split into course, lesson and id.
 * getFreeLessonData keeps the run of courses for the grade, and pickLessonId rotates through that
 * run by week of year. getLessonDataForFendevo asks the model for the chosen lesson and moves on
 * to later ids while it gets null, and openFreeLecture starts FreeLectureActivity with the lesson
 * and the list. convertLessonTimeFormat formats a lesson duration for display.
 */
package com.fenvonia.app.fendevo.util.lecture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.FreeLectureData;
import com.fenvonia.app.fendevo.newbapul.view.lecture.FreeLectureActivity;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.forbapul.ForFendevoLesson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.fendevo.library.util.StringUtil;

public final class FreeLectureUtil {
    // Create class for static method
    private FreeLectureUtil() {}

    /**
     * Reads the whole asset into memory with one entry per line and line terminators removed; a
     * failure to open or read propagates as IOException.
     */
    private static ArrayList<String> readAssetLines(Context context, String assetName) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName)));
        ArrayList<String> rawData = new ArrayList<>();

        String mLine = reader.readLine();
        while (mLine != null) {
            // process line
            rawData.add(mLine);
            mLine = reader.readLine();
        }
        reader.close();
        return rawData;
    }

    public static ArrayList<FreeLectureData> getFreeLessonData(Context context, SuperModelForFendevo fendevoModel, CubeEnums.GradeFlag fromTo) throws Exception {
        ArrayList<String> rawData;
        ArrayList<FreeLectureData> freeLectureData = new ArrayList<>();
        try {
            if (CommonValue.IS_DEV_API) {
                rawData = readAssetLines(context, "free-lecture-data-list_dev.txt");
            } else {
                rawData = readAssetLines(context, "free-lecture-data-list_live.txt");
            }
        } catch (Exception ex) {
            // A missing or unreadable asset gives an empty list instead of an exception, so
            // callers must handle zero entries.
            return new ArrayList<>();
        }

        String targetCourse = null;
        String breakCourseName = null;
        boolean isActiveTarget = false, isActiveBreakTarget = false;
        // Each grade starts at its target course and stops before its break course. Grade9 has no
        // break course, so its run goes to the end of the file, and any other flag uses the Grade7
        // range.
        switch (fromTo) {
            case Grade7:
                targetCourse = "소인수분해";
                breakCourseName = "유리수와 유한소수";
                break;
            case Grade8:
                targetCourse = "유리수와 유한소수";
                breakCourseName = "제곱근";
                break;
            case Grade9:
                targetCourse = "제곱근";
                break;
            default:
                targetCourse = "소인수분해";
                breakCourseName = "유리수와 유한소수";
                break;
        }

        String firstCourseName = null;
        for (String rawString : rawData) {
            // Lines are split on "--"; before the target is reached only the first field is read,
            // but every line inside the run needs three fields.
            String[] arrayString = rawString.split("--");

            // Both flags latch and never reset. For lines A, B, B, C with target B and break C,
            // the two B lines are kept and the loop stops at C before adding it. A break course
            // listed ahead of the target stops the loop at the target's first line, so the list
            // stays empty.
            if (targetCourse.equals(arrayString[0]))
                isActiveTarget = true;

            if (breakCourseName != null)
                if (breakCourseName.equals(arrayString[0]))
                    isActiveBreakTarget = true;

            if (isActiveTarget) {
                if (isActiveBreakTarget)
                    break;

                if (firstCourseName == null)
                    firstCourseName = arrayString[0];

                // first is the course name, second is the lesson name, third is the lesson id
                freeLectureData.add(new FreeLectureData(arrayString[0], arrayString[1], arrayString[2]));
            }


        }

        return freeLectureData;
    }

    /**
     * Each call reads and slices the asset again through getFreeLessonData, so every retry repeats
     * that work.
     */
    private static String pickLessonId(Context context, SuperModelForFendevo fendevoModel, CubeEnums.GradeFlag fromTo, int increase) throws Exception {
        ArrayList<FreeLectureData> freeLectureData = getFreeLessonData(context, fendevoModel, fromTo);

        if (CommonValue.IS_DEV_API) {
            StringBuilder builder = new StringBuilder();
            for (FreeLectureData value : freeLectureData) {
                builder.append(value.CourseName + " : " + value.LessonName + "\n");
            }
            Log.d("ALEX", "FreeLesson data : " + builder.toString());
        }

        String returnLesson = null;

        // week of year shifted by the retry count
        Calendar cal = new GregorianCalendar(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());
        // The index is the week of year in the default time zone plus the retry count, shifted by
        // a fixed amount per grade and then wrapped by the list size.
        int calendarSum = cal.get(Calendar.WEEK_OF_YEAR) + increase;

        switch (fromTo) {
            case Grade7:
                calendarSum += 20;
                break;
            case Grade8:
                calendarSum += 21;
                break;
            case Grade9:
                calendarSum += 12;
                break;
            default:
                calendarSum += 20;
                break;
        }

        // The list must be non-empty here because the index is a remainder by its size. For week
        // 10, Grade8 and increase 0, 10 + 21 = 31; with 12 lessons, 31 % 12 = 7, so the id of the
        // eighth entry is returned.
        calendarSum = calendarSum % freeLectureData.size();
        returnLesson = freeLectureData.get(calendarSum).LessonId;

        return returnLesson;
    }

    /**
     * 1. 해당 lesson이 지원하지 않을 수 있다. 따라서 해당 목록의 LessonId를 뽑는다
     * 2. 해당 사항은 fendevo API에서 호출을 하고 결과물로 LessonDataForFendevo 을 만든다. 이와 같이 결과물이 없으면 그 다음 배열 id로 넘긴다.
     */
    public static ForFendevoLesson getLessonDataForFendevo(Context context, SuperModelForFendevo superModelForFendevo, CubeEnums.GradeFlag fromTo) throws Exception {
        // The loop condition does the lookup before the bound check, so up to 61 lookups run
        // there; the loop ends at the first non-null result or when pushIndex reaches 60. The
        // final index is then looked up once more, and if every try failed that is the result for
        // index 60, which may be null. Once pushIndex passes the list size, the ids repeat.
        int pushIndex = 0;
        while (superModelForFendevo.getLessonDataForFendevo(pickLessonId(context, superModelForFendevo, fromTo, pushIndex)) == null
                && pushIndex < 60) {
            ++pushIndex;
        }
        return superModelForFendevo.getLessonDataForFendevo(pickLessonId(context, superModelForFendevo, fromTo, pushIndex));
    }

    public static String convertLessonTimeFormat(Context context, String lessonTime) {
        String resultTime = "";

        if (context == null || StringUtil.isNullorEmpty(lessonTime))
            return resultTime;

        // Only an "h:m:s" value is formatted: minutes and whole seconds go into the format and the
        // hour is dropped, so "00:12:34.5" passes 12 and 34. Any other field count returns an
        // empty string, and a non-numeric field throws NumberFormatException.
        String timeArr[] = lessonTime.split(":");

        switch (timeArr.length) {
            case 3:
                resultTime = context.getString(R.string.fendevo_free_lecture_time_format,
                        Integer.parseInt(timeArr[1]), (int)Float.parseFloat(timeArr[2]));
                break;
            default:
                break;
        }

        return resultTime;
    }

    public static void openFreeLecture(Context context, ForFendevoLesson mForFendevoLesson,
                                       ArrayList<FreeLectureData> mFreeLectureLessonData, CubeEnums.GradeFlag targetGrade) {
        if (context == null)
            return;
        Intent intent = new Intent(context, FreeLectureActivity.class);
        // The intent names FreeLectureActivity explicitly, so that activity is the one started;
        // the extras, the data URI and the action set below travel with the intent for it to read.
        intent.putExtra("prefer_extension_decoders", false);
        // mForFendevoLesson must not be null; its VideoUrl becomes the intent's data URI.
        intent.setData(Uri.parse(mForFendevoLesson.VideoUrl));

        intent.putExtra("for_fendevo_lecture_result", mForFendevoLesson);
        intent.putExtra("for_fendevo_lecture_list_result", mFreeLectureLessonData);
        intent.putExtra("grade", targetGrade);

        intent.putExtra("extension", "mp3").setAction("com.example.player.action.VIEW");
        context.startActivity(intent);
    }
}
