/*
 * One practice question's mutable state: a one-based correct choice (default 1) and whether it has
 * been answered.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.practice;

public class SpecLessonPractice {
    public int correctAnswer = 1;

    public boolean isSolved;

    public SpecLessonPractice() {
    }
}
