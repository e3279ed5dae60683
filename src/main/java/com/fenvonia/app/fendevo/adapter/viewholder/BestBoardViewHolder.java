/*
 * Caches the views of a row that shows two best-board entries, each with a container, a message,
 * text and a comment count, plus a divider. Click wrappers are attached to both containers at
 * construction and given the listener. The two static handlers turn a click into
 * onBoardHeaderClick with a fixed index. The holder keeps no field for the listener, so the
 * listener cannot be swapped after construction. Getters expose every cached view for the adapter
 * to fill.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

import unnamed.BestBoardFirstClickListener;
import unnamed.BestBoardSecondClickListener;

public class BestBoardViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout boardBestContainer1;
    private RelativeLayout boardBestContainer2;
    private TextView textViewBoardBestMessage1;
    private TextView textViewBoardBestMessage2;
    private TextView textViewBoardBestText1;
    private TextView textViewBoardBestText2;
    private TextView textViewBoardBestComments1;
    private TextView textViewBoardBestComments2;
    private View divider;

    /**
     * The listener may be null. Both handlers check for it, so a row built without a listener
     * ignores container clicks.
     */
    public BestBoardViewHolder(View itemView, OnBoardViewItemClickListener listener) {
        super(itemView);
        boardBestContainer1 = (RelativeLayout) itemView.findViewById(R.id.boardBestContainer1);
        boardBestContainer2 = (RelativeLayout) itemView.findViewById(R.id.boardBestContainer2);

        textViewBoardBestMessage1 = (TextView) itemView.findViewById(R.id.textViewBoardBestMessage1);
        textViewBoardBestMessage2 = (TextView) itemView.findViewById(R.id.textViewBoardBestMessage2);
        textViewBoardBestText1 = (TextView) itemView.findViewById(R.id.textViewBoardBestText1);
        textViewBoardBestText2 = (TextView) itemView.findViewById(R.id.textViewBoardBestText2);
        textViewBoardBestComments1 = (TextView) itemView.findViewById(R.id.textViewBoardBestComments1);
        textViewBoardBestComments2 = (TextView) itemView.findViewById(R.id.textViewBoardBestComments2);
        divider = itemView.findViewById(R.id.divider);

        // Each container gets its own wrapper, which lets the two entries report different indices
        // through their separate static handlers.
        boardBestContainer1.setOnClickListener(BestBoardFirstClickListener.create(listener));
        boardBestContainer2.setOnClickListener(BestBoardSecondClickListener.create(listener));
    }

    /**
     * This handler is static because it needs only the listener and no holder state. The index it
     * passes is a constant, so it does not depend on the row's adapter position.
     */
    public static void onBoardBestContainer2Click(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) listener.onBoardHeaderClick(0);
    }
    /**
     * This is the handler for the first container. Like its partner, it does nothing when the
     * listener is null.
     */
    public static void onBoardBestContainer1Click(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) listener.onBoardHeaderClick(1);
    }

    public RelativeLayout getBoardBestContainer1() {
        return boardBestContainer1;
    }

    public RelativeLayout getBoardBestContainer2() {
        return boardBestContainer2;
    }

    public TextView getTextViewBoardBestMessage1() {
        return textViewBoardBestMessage1;
    }

    public TextView getTextViewBoardBestMessage2() {
        return textViewBoardBestMessage2;
    }

    public TextView getTextViewBoardBestText1() {
        return textViewBoardBestText1;
    }

    public TextView getTextViewBoardBestText2() {
        return textViewBoardBestText2;
    }

    public TextView getTextViewBoardBestComments1() {
        return textViewBoardBestComments1;
    }

    public TextView getTextViewBoardBestComments2() {
        return textViewBoardBestComments2;
    }

    /**
     * The divider is only cached here. Whether it is shown is left to the binding code.
     */
    public View getDivider() {
        return divider;
    }
}
