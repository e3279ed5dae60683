/*
 * Groups courses under one chapter name, in the order they were added, and counts how many of them
 * have passed their final test.
 */
package com.fenvonia.app.studyroom2.model;

import java.util.ArrayList;

public class SSMChapter {
    private ArrayList<SMCourse> mCourses;
    public final String ChapterName;

    protected SSMChapter(String chapterName) {
        ChapterName = chapterName;
        mCourses = new ArrayList<SMCourse>();
    }
    protected void addCourse(SMCourse course) {
        mCourses.add(course);
    }

    /** クリアしたコースの数
     */
    public int countSuccessCourse() {
        int result = 0;
        for (SMCourse course : mCourses) {
            if (course.isPassFinalTest() == true) {
                result++;
            }
        }
        return result;
    }
}
