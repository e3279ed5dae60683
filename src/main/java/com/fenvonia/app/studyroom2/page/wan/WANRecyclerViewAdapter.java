/*
 * Shows wrong-answer note items grouped under date header rows. setItemData sorts items into
 * per-day buckets and builds a flat row list, where a null entry marks the start of a new day.
 * getItemViewType turns those nulls into header rows, the view callbacks build and fill date or
 * item views, and onItemClick opens the problem behind an item. The bucket map is kept across
 * calls, so appends can tell which days already have a header.
 */
package com.fenvonia.app.studyroom2.page.wan;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.DeprecatedSMWrongAnswerNoteItem;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.TimeZone;
import java.util.TreeMap;

public class WANRecyclerViewAdapter extends RecyclerViewAdapterBase<DeprecatedSMWrongAnswerNoteItem, View> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    /**
     * Maps a day key to that day's items, newest day first. It only decides header insertion and
     * duplicates; the adapter's rows come from insertList.
     */
    private TreeMap<Integer, ArrayList<DeprecatedSMWrongAnswerNoteItem>> mListHashMap = new TreeMap<Integer, ArrayList<DeprecatedSMWrongAnswerNoteItem>>(Collections.reverseOrder());
    private Typeface mTypeface;
    private SRActivity mSRActivity;

    public WANRecyclerViewAdapter(SRActivity srActivity) {
        super(srActivity);
        mSRActivity = srActivity;
        mTypeface = FontUtil.GetSRFontTypeFace(srActivity, FontUtil.FontType.KopubBatangBold);
    }

    public void setItemData(Collection<DeprecatedSMWrongAnswerNoteItem> collection, boolean initialize) {
        ArrayList<DeprecatedSMWrongAnswerNoteItem> arrayList = new ArrayList<>(collection);
        ArrayList<DeprecatedSMWrongAnswerNoteItem> insertList = new ArrayList<DeprecatedSMWrongAnswerNoteItem>();
        if (initialize)
            mListHashMap.clear();

        Calendar calendar = null;
        int key;
        for (int i = 0, size = arrayList.size(); i < size; ++i) {
            DeprecatedSMWrongAnswerNoteItem item = arrayList.get(i);

            calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTimeInMillis(item.mTime);
            // Packs the local date into one int, with Calendar's zero-based month shifted up by
            // one: day 5 of month index 2 gives year*10000 + 305.
            key = (calendar.get(Calendar.YEAR) * 10000) + ((calendar.get(Calendar.MONTH) + 1) * 100) + calendar.get(Calendar.DAY_OF_MONTH);

            // key 값에 해당되는 리스트가 없으면 새로 만듬.
            if (!mListHashMap.containsKey(key)) {
                ArrayList<DeprecatedSMWrongAnswerNoteItem> list = new ArrayList<DeprecatedSMWrongAnswerNoteItem>();
                mListHashMap.put(key, list);
                // The null row becomes this day's header, placed before the day's first new item
                // in input order, so each day's items should arrive together.
                insertList.add(null);
            }

            // key 값에 해당되는 리스트에 데이터가 존재하면, 그 자리에 데이터를 갱신.
            // 존재하지 않으면, mListHashMap 에 추가
            ArrayList<DeprecatedSMWrongAnswerNoteItem> list = mListHashMap.get(key);
            // Matching uses equals; a repeated item replaces its stored copy but is not added to
            // the rows again.
            if (list.contains(item)) {
                list.set(mListHashMap.get(key).indexOf(item), item);
            } else {
                list.add(item);
                insertList.add(item);
            }
        }
        // Initialize replaces all rows; otherwise the new rows are appended, with headers only for
        // days not seen before.
        if (initialize)
            itemReset(insertList);
        else
            itemAddAll(insertList);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only base item rows are split further: a null row is a header, and other base types pass
        // through unchanged.
        if (type == TYPE_ITEM) {
            DeprecatedSMWrongAnswerNoteItem item = getItem(position);
            if (item == null)
                return TYPE_HEADER;
            else
                return TYPE_ITEM;
        } else return type;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER)
            view = new WANItemDateView(mContext);
        else if (viewType == TYPE_ITEM)
            view = new WANItemView(mContext);
        return view;
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewHolder, int position) {
        View view = viewHolder.itemView;

        if (view instanceof WANItemDateView) {
            // A header row holds null, so its date is read from the next row, the day's first
            // item.
            DeprecatedSMWrongAnswerNoteItem item = getItem(position + 1);
            ((WANItemDateView) view).bind(item.mTime);
        } else if (view instanceof WANItemView) {
            DeprecatedSMWrongAnswerNoteItem item = getItem(position);
            ((WANItemView) view).bind(mSRActivity.mModel, item, mTypeface);
        }
    }

    @Override
    public boolean onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        boolean result = true;
        if (getItemViewType(position) == TYPE_ITEM) {
            DeprecatedSMWrongAnswerNoteItem item = getItem(position);
            // Resolves the course id, and the lesson id when present, through the program model
            // before navigating; other rows fall back to the base click handling.
            SMCourse course = mSRActivity.mModel.Program.findCourse(item.mFromCourseId);
            String courseId = course.Id;
            String lessonId = null;
            if (item.mFromLessonId != null)
                lessonId = course.findLesson(item.mFromLessonId).Id;
            SRNav.ShowProblem((SRActivity) mContext, courseId, lessonId, item.mProblemId);
        } else {
            result = super.onItemClick(viewHolder, position);
        }
        return result;
    }
}
