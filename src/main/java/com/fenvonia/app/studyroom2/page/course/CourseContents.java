/*
 * Wraps one pager entry, a lesson or the course exam, together with its display name: the lesson's
 * own name, a fixed exam label, or an empty string for any other data.
 */
package com.fenvonia.app.studyroom2.page.course;

import com.fenvonia.app.studyroom2.model.SMCourseExam;
import com.fenvonia.app.studyroom2.model.SMLesson;

public class CourseContents {
    public final Object mData;
    public final String Name;

    public CourseContents(Object mData) {
        this.mData = mData;
        if (mData instanceof SMLesson) {
            Name = ((SMLesson) mData).Name;

        } else if (mData instanceof SMCourseExam) {
            Name = "파이널 테스트";

        }else{
            Name = "";
        }
    }
}
