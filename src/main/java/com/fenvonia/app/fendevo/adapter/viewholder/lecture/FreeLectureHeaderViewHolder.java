/*
 * Holds the single text view of a free-lecture list header. The view is looked up once at
 * construction, so binding only sets its text through the getter.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.lecture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

public class FreeLectureHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView headerTextView;

    public FreeLectureHeaderViewHolder(View v) {
        super(v);

        headerTextView = (TextView) v.findViewById(R.id.freeLectureTextView);
    }

    public TextView getFreeLectureTextView() {
        return headerTextView;
    }
}
