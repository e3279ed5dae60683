/*
 * Groups the program's courses by course level into named grades, each exposing its courses by
 * index, with the name produced by CourseLevel.translate.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SuperModel;

import java.util.ArrayList;
import java.util.Hashtable;

public class MapGrade {
    public final String mName;
    /**
     * Holds the list passed to the constructor; size and get read it directly.
     */
    private ArrayList<SMCourse> mItems;

    public MapGrade(String name, ArrayList<SMCourse> items) {
        mName = name;
        mItems = items;
    }

    public int size() {
        return mItems.size();
    }

    public SMCourse get(int idx) {
        return mItems.get(idx);
    }

    public static ArrayList<MapGrade> Make(SuperModel models) {
        int count = models.Program.getCourseCount();
        Hashtable<SMCourse.CourseLevel, ArrayList<SMCourse>> table =
                new Hashtable<SMCourse.CourseLevel, ArrayList<SMCourse>>();
        // Hashtable iteration order is not insertion order, so this list keeps levels in
        // first-seen order; courses with levels A, B, A give grade A (first and third course),
        // then grade B.
        ArrayList<SMCourse.CourseLevel> keys = new ArrayList<SMCourse.CourseLevel>();
        for (int i = 0; i < count; ++i) {
            SMCourse course = models.Program.getCourse(i);
            SMCourse.CourseLevel key = course.Level;
            if (!keys.contains(key)) keys.add(key);
            // Hashtable rejects null keys, so every course must have a non-null Level.
            if (!table.containsKey(key)) table.put(key, new ArrayList<SMCourse>());
            table.get(key).add(course);
        }

        ArrayList<MapGrade> items = new ArrayList<MapGrade>();
        for (SMCourse.CourseLevel key: keys)
            items.add(new MapGrade(SMCourse.CourseLevel.translate(key), table.get(key)));
        return items;
    }
}
