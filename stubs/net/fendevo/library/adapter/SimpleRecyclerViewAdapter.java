/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): a RecyclerView adapter over
 * one list of models (mDataList), one row per item, written from its subclasses and callers. Subclasses create and
 * bind the view holders; positions are list indexes.
 */
package net.fendevo.library.adapter;

import android.support.v7.widget.RecyclerView;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

import java.util.ArrayList;

public abstract class SimpleRecyclerViewAdapter<T extends ModelInterface, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected ArrayList<T> mDataList = new ArrayList<>();
    protected String mNextDataList;

    public SimpleRecyclerViewAdapter() {
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public T getData(int position) throws Exception {
        return mDataList.get(position);
    }

    public int getId(int position) throws Exception {
        return mDataList.get(position).getId();
    }

    public int getUserId(int position) throws Exception {
        return mDataList.get(position).getUserId();
    }

    /** The first item with the id; throws when there is none. */
    public T getDataById(int id) throws Exception {
        for (T data : mDataList) {
            if (data.getId() == id) return data;
        }
        throw new Exception("No data with id " + id);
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

    /** Appends a page of items and keeps its next-page URL; a null list changes nothing. */
    public void addDataList(ArrayList<T> list, String nextUrl) {
        if (list == null) return;
        int start = mDataList.size();
        mDataList.addAll(list);
        mNextDataList = nextUrl;
        notifyItemRangeInserted(start, list.size());
    }

    /** Replaces the item of the same class and id. */
    public void updateOneData(T data) {
        if (data == null) return;
        for (int i = 0; i < mDataList.size(); i++) {
            T item = mDataList.get(i);
            if (item.getClass() == data.getClass() && item.getId() == data.getId()) {
                mDataList.set(i, data);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** Removes the item of the same class and id. */
    public void deleteOneData(T data) {
        if (data == null) return;
        for (int i = 0; i < mDataList.size(); i++) {
            T item = mDataList.get(i);
            if (item.getClass() == data.getClass() && item.getId() == data.getId()) {
                mDataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Drops the items; the next-page URL stays. */
    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
