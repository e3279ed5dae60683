/*
 * Fills a lecture list by overriding the create and bind hooks of HeaderSimpleRecyclerViewAdapter,
 * one pair for each row kind, with mHeaderData and mDataList coming from that superclass. Each
 * kind inflates its own layout: the header gets a FreeLectureHeaderViewHolder, item rows a
 * FreeLectureViewHolder, and the footer a plain DefaultViewHolder. Header binding formats a title
 * line with the lecture count and passes it through Text.makeHighlightSpannable with two colors.
 * Item binding loads a thumbnail with Glide and sets the lecture title.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.lecture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.lecture.FreeLectureHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.lecture.FreeLectureViewHolder;
import com.fenvonia.app.fendevo.model.lecture.LectureHeader;
import com.fenvonia.app.fendevo.model.lecture.LectureList;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class FreeLectureRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<LectureList, LectureHeader, Void> {
    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_lecture_header, viewGroup, false);
        return new FreeLectureHeaderViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_lecture_footer, viewGroup, false);
        return new DefaultViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_free_lecture, viewGroup, false);
        return new FreeLectureViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateHeaderViewHolder returning FreeLectureHeaderViewHolder;
        // changing one without the other makes this throw ClassCastException.
        bindHeaderViewHolder((FreeLectureHeaderViewHolder) holder, position);
    }

    /**
     * The footer layout is shown as inflated, so there is nothing to bind.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same pairing as the header: onCreateBasicViewHolder must keep returning
        // FreeLectureViewHolder for this cast to hold.
        bindLectureViewHolder((FreeLectureViewHolder) holder, position);
    }

    private void bindHeaderViewHolder(FreeLectureHeaderViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // mHeaderData must be set before a header row binds, since getTitle and getCount are
        // called on it with no null check.
        LectureHeader headerData = mHeaderData;

        TextView freeTextView = viewHolder.getFreeLectureTextView();
        // introLectureList is formatted with the title and count, and the same title is then given
        // to makeHighlightSpannable together with the formatted line and two colors.
        String titleString = context.getString(R.string.introLectureList,
                headerData.getTitle(), headerData.getCount());
        CharSequence freeText =
                Text.makeHighlightSpannable(titleString, headerData.getTitle(),
                        context.getResources().getColor(R.color.Black_424242),
                        context.getResources().getColor(R.color.MistyDefault_39c3c1), true);
        freeTextView.setText(freeText);
    }

    private void bindLectureViewHolder(FreeLectureViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // The position indexes mDataList directly.
        LectureList dataList = mDataList.get(position);

        // Both branches center-crop an image into the same view, so a recycled holder always gets
        // a new picture; without a remote image the bundled thumbnail is loaded.
        if(dataList.hasImage()) {
            Glide.with(context).load(dataList.getImageUrl())
                    .centerCrop()
                    .into(viewHolder.getLectureThumbnail());
        } else {
            // computed but not applied to the request
            int width = (int) Math.ceil((DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(60))/3);
            int height = ConvertUtil.convertDpToPixel(74);
            Glide.with(context).load(R.drawable.weekfree_img_thumbnail)
                    .centerCrop()
                    .into(viewHolder.getLectureThumbnail());
        }

        TextView titleTextView = viewHolder.getLectureTitle();
        titleTextView.setText(dataList.getTitle());
    }
}
