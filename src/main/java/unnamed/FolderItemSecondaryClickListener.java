package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;


/**
 * Click adapter for a second folder target; each click is routed to the holder's
 * onCreateFolderClick together with the captured listener.
 */
public final class FolderItemSecondaryClickListener implements View.OnClickListener
{
    private final FolderViewHolder holder;
    private final OnFolderViewItemClickListener listener;
    private FolderItemSecondaryClickListener(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        return new FolderItemSecondaryClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onCreateFolderClick(listener, view);
    }
}
