/*
 * Shows the chapters of one section as a recycler list, keeping two views of the same data. The
 * section result supplies titles, count and the sequential flag. chapterList holds a CubeChapter
 * copy of each chapter, stamped with the section's category and grade, and that copy is attached
 * to each row as a tag. Both come from the same section in copyChapters, so their indexes line up.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeChapterResult;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.ChapterViewHolder;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

import java.util.ArrayList;

@Deprecated
public class ChapterSelectRecyclerAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

    private CubeSectionResult sectionResult;
    private ArrayList<CubeChapter> chapterList = new ArrayList<>();
    private ChapterSelectedListener listener;

    public ChapterSelectRecyclerAdapter(CubeSectionResult dataSet, ChapterSelectedListener listener) {
        sectionResult = dataSet;
        copyChapters(dataSet);
        this.listener = listener;
    }

    /**
     * A null section is ignored and the old rows stay on screen.
     */
    public void updateData(CubeSectionResult data) {
        if(data != null) {
            sectionResult = data;
            copyChapters(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds chapterList in the same order as data.chapterResults, one CubeChapter per chapter,
     * so index i in both lists refers to the same chapter.
     */
    private void copyChapters(CubeSectionResult data) {
        if(data != null) {
            if(chapterList == null) {
                chapterList = new ArrayList<>();
            }

            if(chapterList.size() > 0) {
                chapterList.clear();
            }

            for(CubeChapterResult chapter : data.chapterResults) {
                CubeChapter cube = new CubeChapter();
                cube.topicId = chapter.topicId;
                cube.title = chapter.title;
                cube.id = chapter.id;
                cube.sectionId = chapter.sectionId;
                cube.category = data.category;
                cube.grade = data.grade;
                chapterList.add(cube);
            }
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chatper_list, parent, false);
        return new ChapterViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        // The title comes from sectionResult and the tag from chapterList; both indexes point at
        // the same chapter.
        holder.getTextView().setText(sectionResult.chapterResults.get(position).title);
        holder.getTextView().setTag(chapterList.get(position));
        holder.getSequentialLineView().setVisibility(sectionResult.isSequential ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Zero when the adapter was built with a null section.
        return sectionResult == null ? 0 : sectionResult.chapterResults.size();
    }

    /**
     * Holders already created keep the listener they got in onCreateViewHolder; only holders made
     * later receive null.
     */
    public void clearListener() {
        listener = null;
    }

}
