/*
 * Caches the views of a folder row and sends three gestures to the listener with the row's layout
 * position: tapping the folder, long-pressing it, and tapping the create-new area. Wrappers built
 * at construction call back into the instance handlers. Those handlers read the position only when
 * the gesture happens, so a recycled holder reports the row it currently shows.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;

import unnamed.FolderItemClickListener;
import unnamed.FolderItemLongClickListener;
import unnamed.FolderCreateClickListener;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout relativeLayoutFolder;
    private TextView textViewFolderTitle;
    private TextView textViewFolderItemCount;
    private RelativeLayout relativeLayoutFolderCreateNew;

    public FolderViewHolder(View itemView, OnFolderViewItemClickListener listener) {
        super(itemView);
        relativeLayoutFolder = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutFolder);
        textViewFolderTitle = (TextView) itemView.findViewById(R.id.textViewFolderTitle);
        textViewFolderItemCount = (TextView) itemView.findViewById(R.id.textViewFolderItemCount);
        relativeLayoutFolderCreateNew = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutFolderCreateNew);

        relativeLayoutFolder.setOnClickListener(FolderItemClickListener.create(this, listener));
        relativeLayoutFolder.setOnLongClickListener(FolderItemLongClickListener.create(this, listener));
        relativeLayoutFolderCreateNew.setOnClickListener(FolderCreateClickListener.create(this, listener));
    }

    /**
     * getLayoutPosition is read at click time rather than stored, because the same holder is
     * reused for other rows. It can be RecyclerView.NO_POSITION (-1) if the row is no longer laid
     * out, and that value is passed on unchanged.
     */
    public void onFolderClick(OnFolderViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onFolderItemClick(position);
        }
    }

    /**
     * Returns true only when a listener received the event, which consumes the long press. With no
     * listener it returns false, so the framework treats the press as unhandled.
     */
    public boolean onFolderLongClick(OnFolderViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onFolderItemLongClick(position);
            return true;
        }
        return false;
    }

    /**
     * This handler also passes the row's position, so the listener knows which slot the create-new
     * area was in.
     */
    public void onCreateFolderClick(OnFolderViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onCreateFolderItemClick(position);
        }
    }

    public RelativeLayout getRelativeLayoutFolder() {
        return relativeLayoutFolder;
    }

    public TextView getTextViewFolderTitle() {
        return textViewFolderTitle;
    }

    public TextView getTextViewFolderItemCount() {
        return textViewFolderItemCount;
    }

    public RelativeLayout getRelativeLayoutFolderCreateNew() {
        return relativeLayoutFolderCreateNew;
    }
}
