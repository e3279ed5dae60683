/*
 * Holds the footer row of the tutor reply list: a title, a message and a button. A click on the
 * button is forwarded to the listener's single no-argument callback, and nothing happens when the
 * listener is null.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;

/**
 * 튜터 리플라이 하단 뷰홀더 클래스
 */
public class TutorReplyFooterViewHolder extends RecyclerView.ViewHolder {
    private TextView subFooterTitle;
    private TextView subFooterMessage;
    private TextView subFooterButton;

    /**
     * The button id must exist in the layout, or attaching the click handler fails on a null view.
     */
    public TutorReplyFooterViewHolder(View itemView, final OnDefaultViewClickListener listener) {
        super(itemView);

        subFooterTitle = (TextView) itemView.findViewById(R.id.tutorProfileSubFooterTitle);
        subFooterMessage = (TextView) itemView.findViewById(R.id.tutorProfileSubFooterMessage);
        subFooterButton = (TextView) itemView.findViewById(R.id.tutorProfileSubFooterButton);

        subFooterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterButtonClick(listener, v);
            }
        });
    }

    /**
     * It is static because it needs neither the holder's views nor its position.
     */
    public static void onFooterButtonClick(OnDefaultViewClickListener listener, View v) {
        if (listener != null) {
            listener.onDefaultViewClickListener();
        }
    }

    public TextView getTutorProfileSubFooterTitle() {
        return subFooterTitle;
    }

    public TextView getTutorProfileSubFooterMessage() {
        return subFooterMessage;
    }

    public TextView getTutorProfileSubFooterButton() {
        return subFooterButton;
    }
}
