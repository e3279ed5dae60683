/*
 * Caches the views of one news row and reports taps on its container layout to the listener with
 * the row's layout position. The image, title, date and content views are exposed for binding. The
 * container has no getter, so it is reached only through the click handler wired in the
 * constructor.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.notice.OnNewsItemClickListener;
import com.fenvonia.app.fendevo.view.customview.ImageViewTopCrop;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout containerLayout;         // 공지 컨테이너
    private ImageViewTopCrop imageView;             // 공지 이미지 보여주는 view
    private TextView titleView;                     // 공지 제목을 보여주는 TextView
    private TextView dateView;                      // 공지의 날짜를 보여주는 TextView
    private TextView contentView;                   // 공지의 내용을 보여주는 TextView

    public NewsViewHolder(View v, final OnNewsItemClickListener listener) {
        super(v);

        containerLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutNewContainer);
        imageView = (ImageViewTopCrop) v.findViewById(R.id.imageViewNotice);
        titleView = (TextView) v.findViewById(R.id.textViewTitle);
        dateView = (TextView) v.findViewById(R.id.textViewDate);
        contentView = (TextView) v.findViewById(R.id.textViewContent);

        // A null listener is allowed; handleNewsItemClick checks it, so the tap then does nothing.
        containerLayout.setOnClickListener(view -> handleNewsItemClick(listener, view));
    }

    /**
     * 뉴스 아이템 클릭 이벤트를 처리해주는 callback 메소드
     * @param listener OnNewsItemClickListener 인터페이스 객체
     * @param view 클릭된 item의 view
     */
    public void handleNewsItemClick(final OnNewsItemClickListener listener, View view) {
        // getLayoutPosition gives the position from the most recent layout pass, which can differ
        // from the adapter's data index while changes are still pending.
        if(listener != null) {
            listener.onNewsItemClick(getLayoutPosition());
        }
    }

    public ImageViewTopCrop getImageViewNotice() {
        return imageView;
    }

    public TextView getTextViewTitle() {
        return titleView;
    }

    public TextView getTextViewDate() {
        return dateView;
    }

    public TextView getTextViewContent() {
        return contentView;
    }
}
