/*
 * Shows a plain list of chapter titles. Each row's holder receives the chapter selection listener,
 * and every bound row makes its sequential line visible. updateDataList takes a section result,
 * records its locale, category and grade, then passes its chapter results to the base list update.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.board;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeChapterResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.chapter.ChapterViewHolder;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

import net.fendevo.library.adapter.SimpleRecyclerViewAdapter;

public class SimpleChapterRecyclerAdapter extends SimpleRecyclerViewAdapter<CubeChapterResult, ChapterViewHolder> {

    private ChapterSelectedListener chapterSelectedListener;
    private CubeEnums.FendevoLocale fendevoLocale;
    private CubeEnums.FendevoCategory fendevoCategory;
    private CubeEnums.GradeFlag gradeFlag;

    public void setChapterSelectedListener(ChapterSelectedListener listener) {
        this.chapterSelectedListener = listener;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chatper_list, parent, false);
        // The listener value is fixed when the holder is built, so set it before rows are created.
        return new ChapterViewHolder(itemView, chapterSelectedListener);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        CubeChapterResult item = mDataList.get(position);

        holder.getTextView().setText(item.title);
        // Set on every bind so a recycled row never keeps a hidden line.
        holder.getSequentialLineView().setVisibility(View.VISIBLE);
    }

    /**
     * The result must not be null. The base overload receives the chapter list together with null.
     */
    public void updateDataList(@NonNull CubeSectionResult result) {
        this.fendevoLocale = result.locale;
        this.fendevoCategory = result.category;
        this.gradeFlag = result.grade;
        updateDataList(result.chapterResults, null);
    }
}
