/*
 * Feeds the glossary list with every lesson and supplies a sticky header for each course level.
 * The constructor fetches all lessons grouped by level and flattens them into the item list.
 * getHeaderId maps a position back to its level's ordinal, and header binding uses that id to find
 * the level and its lesson count. Rows are DictionaryItemView and headers are
 * DictionaryStickyView.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.collection.Zashtable;
import com.fenvonia.app.studyroom2.page.dictionary.sticky.StickyRecyclerHeadersAdapter;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;

/**
 * 용어집 item의 adapter
 */

public class DictionaryRecyclerAdapter extends StickyRecyclerHeadersAdapter<SMLesson, View> {
    /**
     * Kept after construction because header ids and header counts are looked up in it for each
     * position.
     */
    private Zashtable<SMCourse.CourseLevel, SMLesson> mLessonZashtable;

    public DictionaryRecyclerAdapter(SRActivity srActivity) {
        super(srActivity);

        mLessonZashtable = srActivity.mModel.Program.getLessonAll();
        itemAddAll(mLessonZashtable.getValueAll());
    }

    @Override
    public long getHeaderId(int position) {
        // A null item, or a lesson found under no level, gets -1. Otherwise the levels are scanned
        // in key order, and the first list containing the item gives that level's ordinal; a
        // lesson under the level with ordinal 2 gets header id 2.
        SMLesson item = getItem(position);
        if (item == null) return -1;

        final ArrayList<SMCourse.CourseLevel> keys = mLessonZashtable.getKeyArray();
        for (SMCourse.CourseLevel courseLevel : keys) {
            ArrayList<SMLesson> smLessonList = mLessonZashtable.getValueArray(courseLevel);
            if (smLessonList.contains(item)) return courseLevel.ordinal();
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        DictionaryStickyView dictionaryStickyView = new DictionaryStickyView(mContext);

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(dictionaryStickyView) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final View stickyView = holder.itemView;

        if (stickyView instanceof DictionaryStickyView) {
            final ArrayList<SMCourse.CourseLevel> keys = mLessonZashtable.getKeyArray();
            for (SMCourse.CourseLevel courseLevel : keys) {
                // getHeaderId is recomputed for each key compared. The matching level's lesson
                // count becomes the number shown in the header.
                if (courseLevel.ordinal() == getHeaderId(position))
                    ((DictionaryStickyView) stickyView).bind(courseLevel, mLessonZashtable.count(courseLevel));
            }
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return new DictionaryItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int position) {
        View itemView = viewWrapper.itemView;

        // Binds only views that onCreateItemView made.
        if (itemView instanceof DictionaryItemView) {
            final SMLesson smLesson = getItem(position);

            ((DictionaryItemView) itemView).bind(smLesson);
        }
    }
}
