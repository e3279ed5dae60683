/*
 * Backs a RecyclerView of news notices with an in-memory list of CubeNotice items and the URL of
 * the next page. updateDataList replaces the list, addDataList appends a page and records its next
 * URL, and getNextUrl throws once that URL is null or empty. Single items are found by id for
 * update or removal, each followed by the matching notify call. Binding sizes the notice image
 * from the screen width with a capped height, and shows body text only for notices whose DocType
 * is None.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.news.NewsViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnNewsItemClickListener;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;

import java.util.ArrayList;
import java.util.Collection;

import net.fendevo.library.util.StringUtil;

public class SimpleNewsRecyclerAdapter extends RecyclerView.Adapter<NewsViewHolder> {
    protected ArrayList<CubeNotice> mNoticeList = new ArrayList<>();
    protected String mNoticeNextURL;
    protected OnNewsItemClickListener mNewsItemClickListener;

    public void clearListener(){
        mNewsItemClickListener = null;
    }
    public void setOnNewsItemClickListener(OnNewsItemClickListener newsItemClickListener){
        mNewsItemClickListener = newsItemClickListener;
    }
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notice, viewGroup, false);
        // The listener is passed in at creation time, so holders built before
        // setOnNewsItemClickListener or clearListener keep the value that was current then.
        return new NewsViewHolder(itemView, mNewsItemClickListener);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        CubeNotice noticeInfo = mNoticeList.get(position);

        // when posting has no image, set default icon
        if(noticeInfo.hasImage()){
            // resize to aspect ratio
            double widthRatio = DeviceUtil.getResolutionWidth(context);
            // The first image's size ratio scales the height from the screen width; a 1080-pixel
            // width with ratio 0.75 gives 810, which the loop below lowers to 540.
            double heightRatio = widthRatio * noticeInfo.getImages().get(0).getSizeRatio();

            // keep the height at most 1/2 of the resolution width
            while(heightRatio > widthRatio * 0.5){
                heightRatio = widthRatio * 0.5;
            }
            // The view is resized before Glide loads into it; with ratio 0.25 on 1080 the size is
            // 1080 by 270 and no cap applies.
            ImageUtil.resizeImageView(viewHolder.getImageViewNotice(), (int)widthRatio, (int)heightRatio);

            Glide.with(context).load(noticeInfo.getImages().get(0).getFilename())
                    .into(viewHolder.getImageViewNotice());
        } else {
            Glide.with(context).load(R.drawable.img_notice_default)
                    .into(viewHolder.getImageViewNotice());
        }

        viewHolder.getTextViewTitle().setText(noticeInfo.getTitle());
        viewHolder.getTextViewDate().setText(Text.toFriendlyDateTimeString(context, noticeInfo.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        if(Text.isNotEmpty(noticeInfo.getText())){
            // replaceFirst treats the platform line separator as a regular expression and removes
            // only its first match; with "\n" as separator, "Hi\nthere\nall" becomes
            // "Hithere\nall".
            viewHolder.getTextViewContent().setText(noticeInfo.getText().replaceFirst(System.getProperty("line.separator"), ""));
            // Any DocType other than None blanks the text just set, so only None notices show body
            // text.
            if(noticeInfo.getDocType() != CubeEnums.DocType.None)
                viewHolder.getTextViewContent().setText("");
        } else {
            // Cleared so a recycled holder does not keep the previous row's content.
            viewHolder.getTextViewContent().setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mNoticeList.size();
    }

    public String getNextUrl() throws Exception{
        // Throws a plain Exception, so catching it is how a caller learns there are no more pages.
        if(StringUtil.isNullorEmpty(mNoticeNextURL)) throw new Exception("No next data url!");
        return mNoticeNextURL;
    }

    public void clearData(){
        if(mNoticeList == null){
            mNoticeList = new ArrayList<>();
        }
        mNoticeList.clear();
        notifyDataSetChanged();
    }

    public void updateDataList(ArrayList<CubeNotice> data, String nextUrl) {
        if(mNoticeList == null) {
            mNoticeList = new ArrayList<>();
        }

        // A null list is ignored: the items and next URL stay unchanged and no refresh is sent.
        if(data != null) {
            mNoticeList.clear();
            mNoticeList.addAll(data);
            mNoticeNextURL = nextUrl;
            notifyDataSetChanged();
        }
    }

    public void addDataList(ArrayList<CubeNotice> data, String nextUrl) {
        if (mNoticeList != null && data != null) {
            // Read before addAll so the insert starts at the first new row; 20 rows plus 4 new
            // ones notify positions 20 through 23.
            int sizeBeforeAdd = getItemCount();
            mNoticeList.addAll(data);

            mNoticeNextURL = nextUrl;
            notifyItemRangeInserted(sizeBeforeAdd, data.size());
        }
    }

    public void addData(CubeNotice addData) {
        if (mNoticeList != null && addData != null && !(addData instanceof Collection)) {
            int itemCount = mNoticeList.size() - 1;

            if(itemCount != -1){
                mNoticeList.add(itemCount, addData);
                notifyItemInserted(itemCount);
            }
        }
    }

    public void updateOneData(CubeNotice updateData) {
        if (mNoticeList != null && updateData != null && !(updateData instanceof Collection)) {
            // Matches by id, so updateData can be a new object for a notice already shown; an
            // unknown id changes nothing.
            int pos = findNoticePosition(updateData);

            if (pos != -1) {
                mNoticeList.set(pos, updateData);
                notifyItemChanged(pos);
            }
        }
    }

    public void deleteOneData(CubeNotice deleteData) {
        if (mNoticeList != null && deleteData != null && !(deleteData instanceof Collection)) {
            int pos = findNoticePosition(deleteData);

            if (pos != -1) {
                mNoticeList.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }

    private int findNoticePosition(CubeNotice data) {
        for (int i = 0; i < mNoticeList.size(); i++) {
            // Linear scan returning the first index whose id equals the argument's, or -1 when
            // none does.
            if (data.getId() == mNoticeList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public CubeNotice getNotice(int position) throws Exception {
        // Reads straight from the list, so a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return mNoticeList.get(position);
    }
}
