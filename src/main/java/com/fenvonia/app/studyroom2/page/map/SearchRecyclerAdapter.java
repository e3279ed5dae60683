/*
 * Supplies course search results to the map page's recycler. setKeyword replaces the list with the
 * program's query results for a non-empty keyword, or clears it for an empty one. Each row is
 * bound with its course and the current keyword. The context must be an SRActivity, because the
 * constructor casts it to reach the model.
 */
package com.fenvonia.app.studyroom2.page.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.map.component.SearchItemView;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

public class SearchRecyclerAdapter extends  RecyclerViewAdapterBase<SMCourse, SearchItemView> {
    private SRActivity mSRActivity;
    private String mKeyword;

    public SearchRecyclerAdapter(Context context) {
        super(context);

        mSRActivity = (SRActivity)context;
    }

    @Override
    protected SearchItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new SearchItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper holder, int position) {
        View itemView = holder.itemView;
        // Rows whose view is not a SearchItemView are left unbound.
        if ( itemView instanceof SearchItemView ) {
            ((SearchItemView)itemView).bind(getItem(position), mKeyword);
        }
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;

        // An empty keyword clears the list instead of querying. A null keyword would fail at
        // isEmpty.
        if ( keyword.isEmpty() ) {
            clear();
            return;
        }

        itemReset(mSRActivity.mModel.Program.queryCourses(keyword));
    }
}
