/*
 * Forwards a normal tap on a folder row to the folder view holder, along with the folder-item
 * listener captured when the wrapper is made. A separate wrapper handles long presses on the same
 * holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;


public final class FolderItemClickListener implements View.OnClickListener
{
    private final FolderViewHolder holder;
    private final OnFolderViewItemClickListener listener;
    private FolderItemClickListener(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns only the interface type; every instance is built through this factory.
     */
    public static View.OnClickListener create(FolderViewHolder holder, OnFolderViewItemClickListener listener) {
        return new FolderItemClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The holder's click handler receives the listener and the view and does the work itself.
        holder.onFolderClick(listener, view);
    }
}
