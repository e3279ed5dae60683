/*
 * Routes a click on a news row back into its view holder with the listener and the clicked view;
 * the private constructor leaves create as the only way to build one.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.news.NewsViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnNewsItemClickListener;

public final class NewsItemClick implements View.OnClickListener {
  private final NewsViewHolder holder;
  private final OnNewsItemClickListener listener;

  private NewsItemClick(NewsViewHolder holder, OnNewsItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(NewsViewHolder holder, OnNewsItemClickListener listener) {
    return new NewsItemClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder, not this class, acts on the click.
    holder.handleNewsItemClick(listener, view);
  }
}
