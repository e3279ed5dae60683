/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): a RecyclerView adapter with
 * an optional header row (mHeaderData), the list of models (mDataList) and an optional footer row (mFooterData),
 * written from its subclasses and callers (the app's components.HeaderMultiRecyclerViewAdapter has the same shape).
 * Adapter positions count the header rows while useHeader() is true; onBindBasicItemViewHolder gets the list index.
 * mNextDataList holds the next page's URL.
 */
package net.fendevo.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import java.util.ArrayList;

public abstract class HeaderSimpleRecyclerViewAdapter<T extends ModelInterface, H, F>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    public static final int TYPE_BASIC = 0;

    protected ArrayList<T> mDataList = new ArrayList<>();
    protected H mHeaderData;
    protected F mFooterData;
    protected String mNextDataList;

    public HeaderSimpleRecyclerViewAdapter() {
    }

    public abstract boolean useHeader();

    public abstract boolean useFooter();

    public abstract int getHeaderCount();

    public abstract int getFooterCount();

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position);

    private int headerRows() {
        return useHeader() ? getHeaderCount() : 0;
    }

    public int getBasicItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        return headerRows() + getBasicItemCount() + (useFooter() ? getFooterCount() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerRows()) return TYPE_HEADER;
        if (position >= headerRows() + getBasicItemCount()) return TYPE_FOOTER;
        return TYPE_BASIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) return onCreateHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_FOOTER) return onCreateFooterViewHolder(parent, viewType);
        return onCreateBasicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindBasicItemViewHolder(holder, position - headerRows());
        }
    }

    /** The item at an adapter position. */
    public T getData(int position) throws Exception {
        return mDataList.get(position - headerRows());
    }

    public int getId(int position) throws Exception {
        return getData(position).getId();
    }

    public int getUserId(int position) throws Exception {
        return getData(position).getUserId();
    }

    /** The first item with the id; throws when there is none. */
    public T getDataById(int id) throws Exception {
        for (T data : mDataList) {
            if (data.getId() == id) return data;
        }
        throw new Exception("No data with id " + id);
    }

    public H getHeaderData() {
        return mHeaderData;
    }

    public void updateHeaderData(H data) {
        mHeaderData = data;
        notifyDataSetChanged();
    }

    public F getFooterData() {
        return mFooterData;
    }

    public void updateFooterData(F data) {
        mFooterData = data;
        notifyDataSetChanged();
    }

    /** Throws when no next-page URL is stored; callers take that as the end of the list. */
    public String getNextUrl() throws Exception {
        if (StringUtil.isNullorEmpty(mNextDataList)) throw new Exception("No next data url!");
        return mNextDataList;
    }

    /** Replaces the items and the next-page URL; a null list changes nothing. */
    public void updateDataList(ArrayList<T> list, String nextUrl) {
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        mNextDataList = nextUrl;
        notifyDataSetChanged();
    }

    /** Appends a page of items and keeps its next-page URL. */
    public void addDataList(ArrayList<T> list, String nextUrl) {
        addDataList(list, nextUrl, getBasicItemCount());
    }

    /** Inserts a page of items at a list index and keeps its next-page URL. */
    public void addDataList(ArrayList<T> list, String nextUrl, int position) {
        if (list == null) return;
        mDataList.addAll(position, list);
        mNextDataList = nextUrl;
        notifyItemRangeInserted(headerRows() + position, list.size());
    }

    public void addData(T data) {
        addData(data, getBasicItemCount());
    }

    /** Inserts one item at a list index; -1 or an index past the end appends. */
    public void addData(T data, int position) {
        if (data == null) return;
        if (position < 0 || position > mDataList.size()) position = mDataList.size();
        mDataList.add(position, data);
        notifyItemInserted(headerRows() + position);
    }

    /** Replaces the item of the same class and id. */
    public void updateOneData(T data) {
        int index = indexOf(data);
        if (index != -1) {
            mDataList.set(index, data);
            notifyItemChanged(headerRows() + index);
        }
    }

    /** Removes the item of the same class and id. */
    public void deleteOneData(T data) {
        int index = indexOf(data);
        if (index != -1) {
            mDataList.remove(index);
            notifyItemRemoved(headerRows() + index);
        }
    }

    /** Drops the items; the header, footer and next-page URL stay. */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    private int indexOf(T data) {
        if (data == null) return -1;
        for (int i = 0; i < mDataList.size(); i++) {
            T item = mDataList.get(i);
            if (item.getClass() == data.getClass() && item.getId() == data.getId()) return i;
        }
        return -1;
    }
}
