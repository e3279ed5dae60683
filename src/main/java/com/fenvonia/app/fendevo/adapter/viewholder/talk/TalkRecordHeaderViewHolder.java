/*
 * Wires the header row's post button once at construction, so rebinding the header adds no further
 * click listeners.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordRecyclerAdapter;

/**
 * The header of a user's talk list: its write button asks the listener to post a talk.
 */
public class TalkRecordHeaderViewHolder extends RecyclerView.ViewHolder {
    private Button postButton;

    public TalkRecordHeaderViewHolder(View itemView, final ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener listener) {
        super(itemView);

        // The layout must hold buttonTalkPost, or setOnClickListener throws a
        // NullPointerException.
        postButton = (Button) itemView.findViewById(R.id.buttonTalkPost);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is captured final here; a null listener leaves the button inert.
                if (listener != null) listener.postTalk();
            }
        });
    }

    public Button getPostButton() {
        return postButton;
    }
}
