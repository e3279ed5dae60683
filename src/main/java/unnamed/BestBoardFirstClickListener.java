/*
 * Forwards each click to BestBoardViewHolder's static onBoardBestContainer1Click along with the
 * listener captured at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.BestBoardViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

/**
 * Holds no holder because onBoardBestContainer1Click is static; the same instance works for any row sharing this
 * listener.
 */
public final class BestBoardFirstClickListener implements View.OnClickListener
{
    /**
     * Passed on unchanged on every click; nothing here checks it for null.
     */
    private final OnBoardViewItemClickListener listener;

    private BestBoardFirstClickListener(OnBoardViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes a new instance, and callers only ever see the View.OnClickListener type.
     */
    public static View.OnClickListener create(OnBoardViewItemClickListener listener) {
        return new BestBoardFirstClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        BestBoardViewHolder.onBoardBestContainer1Click(listener, view);
    }
}
