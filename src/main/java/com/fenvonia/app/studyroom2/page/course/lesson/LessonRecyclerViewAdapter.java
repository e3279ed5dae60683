/*
 * Adapts a list of lesson tests to rows of LessonTestItemView. It loads one bold typeface in the
 * constructor and passes it to every bind, so the font is not reloaded for each row.
 */
package com.fenvonia.app.studyroom2.page.course.lesson;

import android.graphics.Typeface;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

class LessonRecyclerViewAdapter extends RecyclerViewAdapterBase<SMLessonATest, LessonTestItemView> {

    private Typeface mTypeface;

    LessonRecyclerViewAdapter(SRActivity _context) {
        super(_context);
        mTypeface = FontUtil.GetSRFontTypeFace(_context, FontUtil.FontType.KopubBatangBold);
    }

    @Override
    protected LessonTestItemView onCreateItemView(ViewGroup viewGroup, int index) {
        return new LessonTestItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int index) {
        // Binds only views of the expected row type; any other view is left untouched.
        if(viewWrapper.itemView instanceof LessonTestItemView) {
            LessonTestItemView postWrapper = (LessonTestItemView)viewWrapper.itemView;
            postWrapper.bind(index, getItem(index), mTypeface);
        }
    }
}
