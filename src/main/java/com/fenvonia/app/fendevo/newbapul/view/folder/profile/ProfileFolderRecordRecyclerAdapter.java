/*
 * Overrides the header hooks of MultiFolderRecyclerAdapter so the folder cells start after a fixed
 * run of header cells, each inflated from the same profile header layout and held in a plain
 * holder with nothing bound to it.
 */
package com.fenvonia.app.fendevo.newbapul.view.folder.profile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.MultiFolderRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;

/**
 * The folder grid of a profile page: the folder cells of MultiFolderRecyclerAdapter below one
 * empty row (three cells of the three-column grid) that the profile header covers, with the
 * create-new footer for the profile's owner (updateFooterData(true)).
 */
public class ProfileFolderRecordRecyclerAdapter extends MultiFolderRecyclerAdapter {

    @Override
    public boolean useHeader() {
        return true;
    }

    @Override
    public int getHeaderCount() {
        // Counted in cells, not rows: with three columns, 3 fills exactly one row, so the first
        // folder starts the second row; a different column count needs this to change with it.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        final View header = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_question_header, viewGroup, false);
        return new DefaultViewHolder(header);
    }
}
