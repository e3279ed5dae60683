/*
 * Immutable, serializable holder for four strings about a lesson: course name, lesson name, video
 * URL and video duration, each set once in the constructor.
 */
package com.fenvonia.app.studyroom2.model.forbapul;

import java.io.Serializable;

public class ForFendevoLesson implements Serializable {
    public final String CourseName;
    public final String LessonName;
    public final String VideoUrl;
    public final String VideoDuration;

    public ForFendevoLesson(String _courseName, String _lessonName,
                          String _videoUrl, String _videoDuration) {
        CourseName = _courseName;
        LessonName = _lessonName;
        VideoUrl = _videoUrl;
        VideoDuration = _videoDuration;
    }
}
