/*
 * Draws group headers over a RecyclerView as an item decoration. getItemOffsets reserves a gap
 * above the first item of each group, and onDrawOver paints that group's header into the gap; it
 * also pins the header of the topmost visible item to the top of the list. Header views come from
 * the adapter and are measured and laid out once per header id. They are then cached in a map that
 * invalidate empties. A group is a run of positions with the same non-negative header id, and an
 * item with a negative id has no header.
 */
package com.fenvonia.app.studyroom2.page.dictionary.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Item decoration drawing a header above the first item of each group the adapter names by header
 * id; the header of the group at the top stays pinned until the next group's header pushes it up.
 */
public class StickyRecyclerDecoration extends RecyclerView.ItemDecoration implements HeaderProvider {
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();
    private final Rect mTempRect = new Rect();

    public StickyRecyclerDecoration(Context context, StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returns true for position 0, and for any position whose header id is non-negative and
     * differs from the previous one. For example, ids 5, 5, 7 make positions 0 and 2 group starts.
     * Position 0 is accepted without checking its id, so callers check the id separately.
     */
    private boolean isFirstOfGroup(int position) {
        if (position == 0) return true;
        long id = mAdapter.getHeaderId(position);
        return id >= 0 && id != mAdapter.getHeaderId(position - 1);
    }

    @Override
    public View getHeader(RecyclerView parent, int position) {
        // Headers are cached by header id rather than by position. All items of a group therefore
        // share one view, bound with the data of whichever position asked for it first.
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The width is exactly the list width minus its horizontal padding; for example, a
            // 1080px list with 24px of padding on each side gives 1032px. The height is
            // unspecified, so the header takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // The header is never attached to the list, so it is laid out by hand at the origin;
            // onDrawOver then moves the canvas to place it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // The entry stays in the cache until invalidate is called. Until then, a header with
            // the same id keeps the content it was first bound with.
            mHeaders.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void invalidate() {
        // Drops every cached header, so each one is created, bound and measured again the next
        // time it is used.
        mHeaders.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Gives no gap to views without an adapter position, to views past the adapter's end, and
        // to items whose header id is negative.
        if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount()
                && mAdapter.getHeaderId(position) >= 0 && isFirstOfGroup(position)) {
            // The gap equals the header's measured height, because getHeader lays the header out
            // at its full measured size.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (count == 0) return;
        int left = parent.getPaddingLeft();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()
                    || mAdapter.getHeaderId(position) < 0) continue;
            // The first visible child always draws its group's header, even in the middle of a
            // group; this is what keeps the header pinned. Other children draw a header only where
            // a group starts.
            if (i != 0 && !isFirstOfGroup(position)) continue;
            View header = getHeader(parent, position);
            int top;
            if (i == 0) {
                // pinned at the top, pushed up by the next group's header
                top = Math.max(0, child.getTop() - header.getHeight());
                View next = i + 1 < count ? parent.getChildAt(i + 1) : null;
                int nextPosition = next != null ? parent.getChildAdapterPosition(next) : RecyclerView.NO_POSITION;
                if (next != null && nextPosition != RecyclerView.NO_POSITION && nextPosition < mAdapter.getItemCount()
                        && isFirstOfGroup(nextPosition)) {
                    // If the second visible child starts a new group, the top of that group's
                    // header marks where the pinned header must end. For example, with the next
                    // child's top at 100 and both headers 60px tall, this gives min(0, 40 - 60) =
                    // -20, so the pinned header slides 20px up.
                    int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            } else {
                // Headers for group starts further down the list are drawn in the gap that
                // getItemOffsets reserved directly above them.
                top = child.getTop() - header.getHeight();
            }
            // Saving and restoring the canvas keeps this translation out of later drawing on the
            // same canvas. Here left is the list's left padding, because the header was laid out
            // at the origin.
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
