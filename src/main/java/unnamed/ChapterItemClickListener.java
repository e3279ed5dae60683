/*
 * Routes each tap to ChapterViewHolder.onChapterClick, passing the ChapterSelectedListener
 * captured at creation along with the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.ChapterViewHolder;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

/**
 * Click adapter that routes each click to onChapterClick on the holder, passing the listener captured at
 * creation.
 */
public final class ChapterItemClickListener implements View.OnClickListener
{
    private final ChapterViewHolder holder;
    private final ChapterSelectedListener listener;

    private ChapterItemClickListener(ChapterViewHolder holder, ChapterSelectedListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Every call builds a new adapter; the holder and listener stay fixed for its lifetime, so a
     * rebound view that needs other targets must be given a new instance.
     */
    public static View.OnClickListener create(ChapterViewHolder holder, ChapterSelectedListener listener) {
        return new ChapterItemClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onChapterClick(listener, view);
    }
}
