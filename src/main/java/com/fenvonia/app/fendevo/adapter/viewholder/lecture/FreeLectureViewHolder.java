/*
 * Holds the thumbnail and title views of one free-lecture row. They are looked up once when the
 * holder is created and handed to the adapter through getters. No click handling is set up here.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.lecture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class FreeLectureViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView thumbnailView;
    private TextView titleView;

    public FreeLectureViewHolder(View v) {
        super(v);

        thumbnailView = (RoundedImageView) v.findViewById(R.id.lectureThumbnail);
        titleView = (TextView) v.findViewById(R.id.lectureTitle);
    }

    public RoundedImageView getLectureThumbnail() {
        return thumbnailView;
    }

    public TextView getLectureTitle() {
        return titleView;
    }
}
