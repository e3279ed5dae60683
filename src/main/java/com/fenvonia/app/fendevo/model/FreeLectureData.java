/*
 * Immutable holder for a course name, lesson name and lesson id; Serializable, so the three
 * strings travel together as one object.
 */
package com.fenvonia.app.fendevo.model;

import java.io.Serializable;

public class FreeLectureData implements Serializable {

    public final String CourseName;
    public final String LessonName;
    public final String LessonId;

    public FreeLectureData(String courseName, String lessonName, String lessonId) {
        CourseName = courseName;
        LessonName = lessonName;
        LessonId = lessonId;
    }
}
