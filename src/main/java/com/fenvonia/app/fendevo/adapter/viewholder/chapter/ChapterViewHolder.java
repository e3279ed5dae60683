/*
 * Holds the title text and connector line view of one chapter row. A tap anywhere on the row is
 * reported to the listener with the row's layout position, read at tap time.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.chapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

public class ChapterViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private View sequentialLineView;

    /**
     * 대화카드 목록 아이템 (일반)
     * @param listener
     */
    public ChapterViewHolder(View itemView,
                             final ChapterSelectedListener listener) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.chapterTitle);

        // The whole row view is the tap target, not just the title. With a null listener, taps are
        // ignored.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onChapterSelected(getLayoutPosition());
                }
            }
        });

        sequentialLineView = itemView.findViewById(R.id.sequentialLine);
    }

    public TextView getTextView(){
        return titleText;
    }

    public View getSequentialLineView() {
        return sequentialLineView;
    }
}
