/*
 * Forwards a click on a chapter row to the chapter-selection listener as a position; the holder
 * and listener are fixed when create builds the instance, but the position is read again on every
 * click.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.chapter.ChapterViewHolder;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

public final class ChapterSelectClick implements View.OnClickListener {
  private final ChapterViewHolder holder;
  private final ChapterSelectedListener listener;

  private ChapterSelectClick(ChapterViewHolder holder, ChapterSelectedListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(ChapterViewHolder holder, ChapterSelectedListener listener) {
    return new ChapterSelectClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder's current position is the clicked chapter, as the holder's own click listener reports it.
    if (listener != null) listener.onChapterSelected(holder.getLayoutPosition());
  }
}
