/*
 * Adapts a long press on a folder row into a call on the folder view holder, carrying the same
 * folder-item listener as the normal click wrapper. The holder's boolean answer is returned to the
 * view system unchanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;


public final class FolderItemLongClickListener implements View.OnLongClickListener
{
    private final FolderViewHolder holder;
    private final OnFolderViewItemClickListener listener;
    private FolderItemLongClickListener(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Built only through this factory, and typed as View.OnLongClickListener.
     */
    public static View.OnLongClickListener create(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        return new FolderItemLongClickListener(holder, listener);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long press as consumed, so Android does not also fire the row's
        // normal click afterwards; false lets it through.
        return holder.onFolderLongClick(listener, view);
    }
}
