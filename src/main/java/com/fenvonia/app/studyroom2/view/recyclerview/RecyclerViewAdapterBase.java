/*
 * A RecyclerView adapter that shows header views, then the data items, then footer views, as one
 * flat run of positions. It also acts as the RecyclerView's item touch listener, which routes taps
 * to item callbacks. Subclasses create and bind only item views. The list-editing methods that
 * report a position add the header count to the list index before calling the matching notify
 * method. Touches go from onInterceptTouchEvent through a GestureDetector and
 * RecyclerGestureListener back to this class, which forwards them to the listener set with
 * setRecyclerOnClickListener. An empty-state view is shown by registering it as an extra footer
 * while the list is empty.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * BaseRecyclerViewAdapter
 */
public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper> implements RecyclerView.OnItemTouchListener, RecyclerOnClickListener {

    /**
     * Data rows only; list index 0 here is adapter position getHeaderCount().
     */
    protected List<T> items = new ArrayList<>();

    protected Context mContext;

    /**
     * Both are created in onAttachedToRecyclerView. onInterceptTouchEvent uses them, so touch
     * handling needs the adapter to be attached first.
     */
    private GestureDetector mGestureDetector;
    private RecyclerGestureListener mRecyclerGestureListener;
    /**
     * Created lazily by registerEmptyView and reused on later calls.
     */
    private EmptyItemView mEmptyItemView;
    /**
     * Each header or footer view gets one ViewWrapper, which onCreateViewHolder hands back as its
     * holder.
     */
    private List<ViewWrapper> mHeaderViews = new ArrayList<>();
    private List<ViewWrapper> mFooterViews = new ArrayList<>();

    /**
     * Item rows share TYPE_NORMAL. Header types are TYPE_HEADER plus the header index, and footer
     * types are TYPE_FOOTER plus the footer index. Both lie far below zero, so onCreateViewHolder
     * can tell the three kinds apart by value range.
     */
    public static final int TYPE_NORMAL = 0;
    // headerView start position
    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    // footerView start position
    public static final int TYPE_FOOTER = TYPE_HEADER + 10;
    /**
     * Optional outer listener; while it is null, each item callback returns false.
     */
    private RecyclerOnClickListener mRecyclerOnClickListener;

    /**
     * The constructor
     *
     * @param mContext
     */
    public RecyclerViewAdapterBase(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The adapter registers itself twice: as the RecyclerView's item touch listener, and
        // through RecyclerGestureListener as the receiver of its own click callbacks.
        mRecyclerGestureListener = new RecyclerGestureListener(this);
        mGestureDetector = new GestureDetector(mContext, mRecyclerGestureListener);
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes the registration made in onAttachedToRecyclerView.
        recyclerView.removeOnItemTouchListener(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give TYPE_HEADER and
        // TYPE_HEADER+1, and positions 2 to 4 give TYPE_NORMAL. Position 5 has adjPosition 3, so
        // it gives TYPE_FOOTER + 0.
        int headerViewsCount = mHeaderViews.size();
        if (position < headerViewsCount) {
            return TYPE_HEADER + position;
        } else {
            int adjPosition = position - headerViewsCount;
            int adapterCount = items.size();
            if (adjPosition < adapterCount) {
                return TYPE_NORMAL;
            }
            return TYPE_FOOTER + adjPosition - adapterCount;
        }
    }

    @Override
    public ViewWrapper onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer types index straight back into their lists, so the stored wrapper is
        // returned instead of a new holder. For example, TYPE_HEADER+1 with 2 headers is below
        // TYPE_HEADER+2 and yields mHeaderViews.get(1). TYPE_NORMAL lies above both ranges, so it
        // falls through to onCreateItemView.
        if (viewType < TYPE_HEADER + getHeaderCount()) {
            return mHeaderViews.get(viewType - TYPE_HEADER);

        } else if (viewType < TYPE_FOOTER + getFooterCount()) {
            return mFooterViews.get(viewType - TYPE_FOOTER);
        }

        return new ViewWrapper(onCreateItemView(parent, viewType));
    }

    /**
     * Empty hooks, since header and footer views come ready-made. The position is the index within
     * the header list, or within the footer list for the footer hook.
     */
    protected void onBindHeaderViewWrapper(ViewWrapper holder, int position) {
    }

    protected void onBindFooterViewWrapper(ViewWrapper holder, int position) {
    }

    @Override
    public void onBindViewHolder(ViewWrapper holder, int position) {
        // Same split as getItemViewType. Item rows get their list index, not the adapter position,
        // so onBindItemViewWrapper can index items directly.
        int headerViewsCount = mHeaderViews.size();
        if (position < headerViewsCount) {
            onBindHeaderViewWrapper(holder, position);
        } else {
            int adjPosition = position - headerViewsCount;
            int adapterCount = items.size();
            if (adjPosition < adapterCount) {
                onBindItemViewWrapper(holder, adjPosition);
            } else {
                onBindFooterViewWrapper(holder, adjPosition - adapterCount);
            }
        }
    }

    /**
     * 增加HeaderView
     *
     * @param view
     */
    public void addHeaderView(View view) {
        addHeaderViewWrapper(view);
        // The new header takes the last header slot: with two existing headers it is inserted at
        // position 2, and every item moves down one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /**
     * 增加headerView
     *
     * @param view
     */
    public void addHeaderViewWrapper(View view) {
        // Adds without notifying; the caller must refresh the list itself.
        mHeaderViews.add(new ViewWrapper(view));
    }

    /**
     * 增加HeaderView(包含位置)
     *
     * @param view
     */
    public void addHeaderView(int index, View view) {
        addHeaderViewWrapper(index, view);
        // The header index equals the adapter position because headers come first.
        notifyItemInserted(index);
    }

    /**
     * 增加headerView(包含位置)
     *
     * @param index
     * @param view
     */
    private void addHeaderViewWrapper(int index, View view) {
        mHeaderViews.add(index, new ViewWrapper(view));
    }

    /**
     * 是否包含HeaderView
     *
     * @param view
     * @return
     */
    public boolean isContainsHeaderView(View view) {
        // Matches with equals, while the other header lookups compare by identity.
        for (ViewWrapper viewWrapper : mHeaderViews) {
            if (viewWrapper.itemView.equals(view))
                return true;
        }
        return false;
    }

    /**
     * 更新HeaderView
     *
     * @param view
     */
    public void notifyHeaderViewChanged(View view) {
        int headerViewCount = mHeaderViews.size();

        for (int i = 0; i < headerViewCount; i++) {
            // Notifies every header position holding this exact view.
            if (mHeaderViews.get(i).itemView == view) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 更新Changed
     */
    public void notifyHeaderViewChanged(int index) {
        // The index doubles as the adapter position, since headers start at position 0.
        if (index <= mHeaderViews.size()) {
            notifyItemChanged(index);
        }
    }

    /**
     * 取得HeaderView
     *
     * @param view
     * @return
     */
    public View getHeaderView(View view) {
        int headerViewCount = mHeaderViews.size();
        View returnView = null;

        // Returns the argument itself when it is a registered header (identity test), and null
        // otherwise.
        for (int i = 0; i < headerViewCount; i++) {
            View headerView = mHeaderViews.get(i).itemView;
            if (headerView == view) {
                returnView = headerView;
                break;
            }
        }

        return returnView;
    }

    /**
     * 删除HeaderView
     *
     * @return 是否删除
     */
    public boolean removeHeaderView(View view) {
        boolean isRemove = false;

        int removeIndex = removeHeaderViewWrapper(view);
        if (removeIndex != -1)
            isRemove = true;

        // 更新
        if (isRemove) {
            notifyItemRemoved(removeIndex);
            // Also refreshes every later row. For example, removing header 1 of 3 with 4 items
            // leaves 6 rows, so positions 1 to 5 are marked changed.
            notifyItemRangeChanged(removeIndex, getItemCount() - removeIndex);
        }

        return isRemove;
    }

    /**
     * 删除HeaderViewWrapper
     *
     * @param view
     * @return 删除位置
     */
    public int removeHeaderViewWrapper(View view) {
        int index = -1;
        if (mHeaderViews.size() > 0) {
            int headerViewCount = mHeaderViews.size();

            // Only the first identical view is removed. The break stops the loop before it reads
            // the list that the removal has shifted. The result is the former index, or -1 if the
            // view is absent.
            for (int i = 0; i < headerViewCount; i++) {
                if (mHeaderViews.get(i).itemView == view) {
                    index = i;
                    mHeaderViews.remove(i);

                    break;
                }
            }
        }
        return index;
    }

    /**
     * 是否设置过headerView
     *
     * @return
     */
    public boolean hasHeaderView() {
        return !mHeaderViews.isEmpty();
    }

    /**
     * 添加footerView
     *
     * @param view
     */
    public void addFooterView(View view) {
        addFooterViewWrapper(view);
        // Counted after the add, the new footer is the last row, at getItemCount() - 1.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 添加FooterViewWrapper
     *
     * @param view
     */
    private void addFooterViewWrapper(View view) {
        // No notification here; registerEmptyView relies on this and refreshes the whole list
        // afterwards.
        mFooterViews.add(new ViewWrapper(view));
    }


    /**
     * 删除FooterView
     *
     * @param view
     * @return 是否删除
     */
    public boolean removeFooterView(View view) {
        boolean isRemove = false;

        int removeIndex = removeFooterViewWrapper(view);
        if (removeIndex != -1)
            isRemove = true;

        // 更新
        if (isRemove) {
            // Converts the footer index into an adapter position. For example, footer 0 with 1
            // header and 3 items is at position 4.
            removeIndex += +(items.size() + mHeaderViews.size());

            notifyItemRemoved(removeIndex);
            notifyItemRangeChanged(removeIndex, getItemCount() - removeIndex);
        }

        return isRemove;
    }

    /**
     * 删除footerView
     *
     * @param view
     * @return 删除位置
     */
    private int removeFooterViewWrapper(View view) {
        int index = -1;
        if (mFooterViews.size() > 0) {
            int footerViewCount = mFooterViews.size();

            // Same identity search as for headers. It returns the footer index, not the adapter
            // position.
            for (int i = 0; i < footerViewCount; i++) {
                if (mFooterViews.get(i).itemView == view) {
                    index = i;
                    mFooterViews.remove(i);

                    break;
                }
            }
        }
        return index;
    }

    /**
     * 是否包含FooterView
     *
     * @param view
     * @return
     */
    public boolean isContainsFooterView(View view) {
        for (ViewWrapper viewWrapper : mFooterViews) {
            if (viewWrapper.itemView.equals(view))
                return true;
        }
        return false;
    }

    /**
     * 更新footerView
     *
     * @param view
     */
    public void notifyFooterViewChanged(View view) {
        int footerViewCount = mFooterViews.size();

        for (int i = 0; i < footerViewCount; i++) {
            if (mFooterViews.get(i).itemView == view) {
                // The adapter position of footer i is the header count plus the item count plus i.
                notifyItemChanged(mHeaderViews.size() + items.size() + i);
            }
        }
    }

    /**
     * 取得footerView
     *
     * @param view
     * @return
     */
    public View getFooterView(View view) {
        int footerViewCount = mFooterViews.size();
        View returnView = null;

        for (int i = 0; i < footerViewCount; i++) {
            View footerView = mFooterViews.get(i).itemView;
            if (footerView == view) {
                returnView = footerView;
                break;
            }
        }

        return returnView;
    }

    /**
     * 是否设置过footerView
     *
     * @return
     */
    public boolean hasFooterView() {
        return !mFooterViews.isEmpty();
    }

    /**
     * 取得数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Includes the empty view while it is registered, because it is held as a footer.
        return mHeaderViews.size() + mFooterViews.size() + items.size();
    }

    /**
     * 取得数量
     *
     * @return
     */
    public int getCount() {
        // Data items only, without headers or footers.
        return items.size();
    }

    /**
     * 根据位置取得
     *
     * @param position
     * @return
     */
    public T getItem(int position) {

        // Takes a list index, not an adapter position. An out-of-range index returns null instead
        // of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * 取得当前显示
     *
     * @return
     */
    public List<T> getItems() {
        // This is the live list, not a copy, so changes made through it are not notified.
        return items;
    }

    /**
     * 取得Headers数量
     *
     * @return
     */
    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    /**
     * 取得Footers数量
     *
     * @return
     */
    public int getFooterCount() {
        return mFooterViews.size();
    }

    /**
     * 再后面增加内容
     *
     * @param item
     */
    public void itemAdd(T item) {
        items.add(item);
        // The adapter position is the new item's list index plus the header count. For example,
        // with 2 headers and 5 items after the add, it is 6.
        notifyItemInserted(items.size() - 1 + mHeaderViews.size());
    }

    /**
     * 根据位置增加内容
     *
     * @param location
     * @param item
     */
    public void itemAdd(int location, T item) {
        items.add(location, item);
        // location is a list index, and List.add throws if it is greater than the list size.
        notifyItemInserted(location + mHeaderViews.size());
    }

    /**
     * 再后面增加内容(不更新)
     *
     * @param item
     */
    public void itemAddDirect(T item) {
        // Not notified; the caller must refresh the adapter afterwards.
        items.add(item);
    }

    /**
     * 根据位置增加内容(不更新)
     *
     * @param location
     * @param item
     */
    public void itemAddDirect(int location, T item) {
        items.add(location, item);
    }

    /**
     * 增加ALL内容
     *
     * @param collection
     */
    public void itemAddAll(Collection<T> collection) {
        // The size is read before addAll, so the inserted range starts where the old list ended.
        // For example, a 3-element batch added to 4 items under 1 header lands at positions 5 to
        // 7.
        int preAdapterSize = items.size();
        items.addAll(collection);
        notifyItemRangeInserted(preAdapterSize + mHeaderViews.size(), collection.size());
    }

    /**
     * 从某个位置开始插入所有项
     *
     * @param location
     * @param collection
     */
    public void itemAddAll(int location, Collection<T> collection) {
        // A location outside 0..size is ignored rather than thrown.
        if (location >= 0 && location <= items.size()) {
            items.addAll(location, collection);
            notifyItemRangeInserted(location + mHeaderViews.size(), collection.size());
        }
    }

    /**
     * 修改内容
     *
     * @param location
     * @param newValue
     * @return 修改前内容
     */
    public T itemChange(int location, T newValue) {
        T oldValue = null;
        if (location >= 0 && location <= items.size()) {
            // Returns the replaced item, or null when location is rejected; the notified position
            // adds the header count.
            oldValue = items.set(location, newValue);
            notifyItemChanged(location + mHeaderViews.size());
        }
        return oldValue;
    }

    /**
     * 修改指定范围内容
     *
     * @param location
     * @param newItems
     */
    public void itemChanges(int location, Collection<T> newItems) {
        // Rejects any range that would run past the end, so each set below replaces an existing
        // element. For example, location 2 with 3 new items needs at least 5 items.
        if (location < 0 || (location + newItems.size()) > items.size()) return;

        // Copied into a List for indexed access. The local name shadows the field, hence
        // this.items in the loop.
        List<T> items = new ArrayList<>(newItems);
        int changeLength = location + items.size();
        for (int i = location; i < changeLength; i++)
            this.items.set(i, items.get(i - location));

        notifyItemRangeChanged(location + mHeaderViews.size(), items.size());
    }

    /**
     * 删除内容
     *
     * @param object
     * @return 删除是否成功
     */
    public boolean itemRemove(T object) {
        // The index is read first because remove(Object) does not return it. Both calls use
        // equals, so the first equal item is the one removed and notified.
        int location = items.indexOf(object);
        boolean remove = items.remove(object);
        if (remove) {
            location += mHeaderViews.size();
            notifyItemRemoved(location);
            // Rows from the removed position to the end are also marked changed, so their bound
            // positions refresh.
            notifyItemRangeChanged(location, getItemCount() - location);
        }
        return remove;
    }

    /**
     * 删除内容(不更新)
     *
     * @param object
     * @return
     */
    public boolean itemRemoveDirect(T object) {
        int location = items.indexOf(object);
        if (location != -1) {
            return items.remove(object);
        }

        return false;
    }

    /**
     * 根据位置删除
     *
     * @param location
     * @return 删除对象
     */
    public T itemRemove(int location) {
        T object = null;
        // An out-of-range index returns null and changes nothing.
        if (location >= 0 && location < items.size()) {
            object = items.remove(location);
            location += mHeaderViews.size();
            notifyItemRemoved(location);
            notifyItemRangeChanged(location, getItemCount() - location);
        }
        return object;
    }

    /**
     * 移除范围
     *
     * @param location
     * @param count
     */
    public void itemRemoves(int location, int count) {
        if (items.size() >= (location + count)) {

            int changeLength = location + count;
            for (int i = location; i < changeLength; i++) {
                // Each pass removes at the same index because the list shifts left after every
                // removal. For example, location 1 and count 2 on [a,b,c,d] removes b, then c,
                // leaving [a,d].
                items.remove(location);
            }

            notifyItemRangeRemoved(location + mHeaderViews.size(), count);
            notifyItemRangeChanged(location + mHeaderViews.size(), count);
        }
    }

    /**
     * 删除ALL
     */
    public void itemRemoveAll() {
        // The count is saved before clear, so the removed range covers every former item, starting
        // right after the headers.
        int positionStart = items.size();
        items.clear();
        notifyItemRangeRemoved(mHeaderViews.size(), positionStart);
        notifyItemRangeChanged(mHeaderViews.size(), positionStart);
    }

    /**
     * 移动内容
     *
     * @param location
     * @param direction true:up,false:down
     */
    public void itemMove(int location, boolean direction) {
        // true swaps the item with the one above it and false with the one below. A move past
        // either end returns unchanged: location 3 moving down in a 4-item list gives movePosition
        // 4, which is not below the size, so nothing happens.
        if (location < 0 || location > items.size()) return;
        int movePosition;
        if (direction) {
            if (location == 0)
                return;
            movePosition = location - 1;
        } else {
            movePosition = location + 1;
            if (items.size() <= movePosition)
                return;
        }

        Collections.swap(items, location, movePosition);

        if (location < movePosition) {
            // The lower position is passed first. For a swap of neighbours, a one-step move in
            // either order describes the same exchange.
            notifyItemMoved(location + mHeaderViews.size(), movePosition + mHeaderViews.size());
        } else {
            notifyItemMoved(movePosition + mHeaderViews.size(), location + mHeaderViews.size());
        }
    }

    /**
     * 移动内容
     *
     * @param fromPosition
     * @param toPosition
     */
    public void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || fromPosition > items.size()) return;
        if (toPosition > items.size()) return;

        // Removing and then inserting shifts the items in between by one, matching
        // notifyItemMoved. For example, moving from 0 to 2 on [a,b,c] gives [b,c,a].
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        items.clear();
        // A full refresh, so no position arithmetic is needed; headers and footers stay
        // registered.
        notifyDataSetChanged();
    }

    /**
     * 还原项目
     *
     * @param newItems
     */
    public void itemReset(Collection<T> newItems) {
        // Refills the same list object that getItems returns, rather than replacing it.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        // Counts data items only. registerEmptyView depends on this, because the empty view itself
        // is a footer.
        return items.size() == 0;
    }

    /**
     * 是否包含项目
     *
     * @param object
     * @return
     */
    public boolean hasItem(T object) {
        return items.contains(object);
    }

    /**
     * 根据内容查找位置
     *
     * @param object
     * @return
     */
    public int getItemIndex(T object) {
        // Returns a list index, or -1 if the item is absent; add getHeaderCount() to get the
        // adapter position.
        return items.indexOf(object);
    }

    /**
     * 是否为普通项目
     *
     * @param position
     * @return true:yes,false:no
     */
    public boolean isItemNormalType(int position) {
        // Compares the actual type with the type a header, and then a footer, would have at this
        // position; only item rows match neither. Example with 1 header and 2 items: position 3
        // gives TYPE_FOOTER + 0, which equals TYPE_FOOTER + 3 - 1 - 2, so the result is false.
        if (getItemViewType(position) != TYPE_HEADER + position
                && getItemViewType(position) != TYPE_FOOTER + position - mHeaderViews.size() - items.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册空显示
     *
     * @param context
     * @param picture
     * @param title
     * @param caption
     */
    public void registerEmptyView(Context context, int picture, int title, int caption) {
        // Shorthand with no second image and a top padding of zero, which setLayoutPadding treats
        // as keeping the current padding.
        registerEmptyView(context, picture, 0, title, caption, 0);
    }


    /**
     * 注册空显示
     *
     * @param context
     * @param picture
     * @param picture_sub
     * @param title
     * @param caption
     * @param paddingTop
     */
    public void registerEmptyView(Context context, int picture, int picture_sub, int title, int caption, int paddingTop) {
        // Acts only on isEmpty at call time. None of the item methods here call it, so it must be
        // called again after the list changes. The empty view goes after any footers already
        // added.
        if (isEmpty()) {
            if (mEmptyItemView == null) {
                mEmptyItemView = new EmptyItemView(context);
            }
            // Only the top padding is set; zeros keep the other sides as they are.
            mEmptyItemView.setLayoutPadding(0, paddingTop, 0, 0);
            mEmptyItemView.bind(picture, picture_sub, title, caption);

            // The contains check stops repeated calls from adding the view twice. The whole list
            // is refreshed because no single position was notified.
            if (!isContainsFooterView(mEmptyItemView)) {
                addFooterViewWrapper(mEmptyItemView);
                notifyDataSetChanged();
            }
        } else {
            // When the view was never created, the null argument matches no footer, so nothing is
            // removed.
            if (isContainsFooterView(mEmptyItemView)) {
                removeFooterViewWrapper(mEmptyItemView);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 创建Item
     *
     * @return
     */
    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    /**
     * Receives the list index, not the adapter position. viewHolder's itemView is the view built
     * by onCreateItemView.
     */
    protected abstract void onBindItemViewWrapper(ViewWrapper<V> viewHolder, int index);


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Events that arrive while the list is scrolling skip gesture detection and are not
        // intercepted.
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            boolean isTouchChildView = false;
            if (childView != null) {
                // The holder comes from the tag that ViewWrapper sets on its view, and the
                // position is the adapter position, so headers count in it. Both are stored before
                // the detector sees the event, because the gesture callbacks receive only the
                // MotionEvent.
                mRecyclerGestureListener.setTouchedView((RecyclerView.ViewHolder) childView.getTag(), rv.getChildAdapterPosition(childView));
                isTouchChildView = mGestureDetector.onTouchEvent(e);
            }
            return isTouchChildView;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // currently not used
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onItemClick(RecyclerView.ViewHolder viewHolder, int index) {
        // Reached through RecyclerGestureListener. It relays to the outer listener and reports
        // false when none is set.
        if (mRecyclerOnClickListener != null)
            return mRecyclerOnClickListener.onItemClick(viewHolder, index);
        return false;
    }

    @Override
    public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int index) {
        if (mRecyclerOnClickListener != null)
            return mRecyclerOnClickListener.onItemLongClick(viewHolder, index);
        return false;
    }

    @Override
    public boolean onItemDoubleClick(RecyclerView.ViewHolder viewHolder, int index) {
        if (mRecyclerOnClickListener != null)
            return mRecyclerOnClickListener.onItemDoubleClick(viewHolder, index);
        return false;
    }

    public void setRecyclerOnClickListener(RecyclerOnClickListener listener) {
        // Can be set before or after attachment, because each gesture reads this field when it
        // fires.
        this.mRecyclerOnClickListener = listener;
    }
}
