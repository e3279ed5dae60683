/*
 * Turns the saved dictionary search keywords into a list of history rows. Each row gets two
 * listeners. A tap listener forwards the row's adapter position to the owning fragment, if that
 * fragment implements OnSearchHistoryClickListener. A delete listener removes the keyword at that
 * position from the list kept by the activity's mServer store, writes the list back, then removes
 * the row from the adapter. Both rely on the adapter position matching the index in the stored
 * keyword list.
 */
package com.fenvonia.app.studyroom2.page.dictionary.component;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;

public class SearchHistoryRecyclerAdapter extends RecyclerViewAdapterBase<String, SearchHistoryItemView> {
    private SRActivity mSRActivity;
    private OnSearchHistoryClickListener mSearchHistoryClickListener;

    public SearchHistoryRecyclerAdapter(SRActivity act, Fragment fragment) {
        super(act);
        mSRActivity = act;

        // A fragment that does not implement the interface leaves the listener null, so taps on
        // history rows are then ignored.
        if (fragment instanceof OnSearchHistoryClickListener) {
            mSearchHistoryClickListener = (OnSearchHistoryClickListener) fragment;
        }
    }

    @Override
    protected SearchHistoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new SearchHistoryItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(final ViewWrapper viewWrapper, final int position) {
        View view = viewWrapper.itemView;

        if (view instanceof SearchHistoryItemView) {
            SearchHistoryItemView itemView = (SearchHistoryItemView) view;

            itemView.bind(getItem(position));

            // The listener reads the row's current position, so a removal above it does not leave
            // a stale index.
            itemView.setSearchHistoryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = viewWrapper.getAdapterPosition();
                    if (mSearchHistoryClickListener != null && currentPosition >= 0) {
                        mSearchHistoryClickListener.onHistoryClick(currentPosition);
                    }
                }
            });

            itemView.setDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = viewWrapper.getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // is not yet laid out; the delete stops here rather than indexing the stored
                    // list with -1.
                    if (currentPosition < 0) {
                        return;
                    }
                    // The stored list is read, edited by index and written back in that order, so
                    // deleting the third row removes index 2 from both storage and the adapter.
                    ArrayList<String> keywords = mSRActivity.mServer().getSearchKeywordDictionary();
                    keywords.remove(currentPosition);
                    mSRActivity.mServer().putSearchKeywordDictionary(keywords);

                    // The row leaves the adapter only after the stored list already reflects the
                    // deletion.
                    itemRemove(currentPosition);
                }
            });
        }
    }

    public interface OnSearchHistoryClickListener {
        void onHistoryClick(int position);
    }
}
