/*
 * Builds the grid cells from the categories list held here, not from the base ArrayAdapter's own
 * list. The constructor passes no list to super, and getCount, getItem and getItemId read
 * categories directly, so updateData is the only way to change what is shown. setSelectedItem only
 * takes effect at the next redraw.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.CategoryUtil;

import java.util.ArrayList;

/**
 * Grid adapter of the categories a question can be asked in, one cell per category with its
 * name; the selected category's cell is shown selected.
 */
public class QuestionChapterTabAdapter extends ArrayAdapter<CubeEnums.FendevoCategory> {

    private final int layoutResource;
    /**
     * This is the very list the caller passed; updateData clears and refills it, so the caller's
     * list changes too.
     */
    private final ArrayList<CubeEnums.FendevoCategory> categories;
    private final LayoutInflater inflater;
    /**
     * Null means no cell is shown selected.
     */
    private CubeEnums.FendevoCategory selectedItem;

    public QuestionChapterTabAdapter(Context context, int layoutResource, ArrayList<CubeEnums.FendevoCategory> categories,
                                     @Nullable CubeEnums.FendevoCategory selectedItem) {
        super(context, layoutResource);
        this.layoutResource = layoutResource;
        this.categories = categories;
        this.selectedItem = selectedItem;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell still holds the previous category's text and state, so both are set again
        // every time.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResource, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textViewTitle);
        CubeEnums.FendevoCategory category = getItem(position);
        textView.setText(CategoryUtil.convertCategory(category));
        // Enum constants are compared by identity; exactly one cell matches, or none when
        // selectedItem is null.
        textView.setSelected(category == selectedItem);
        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CubeEnums.FendevoCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is replaced.
        return position;
    }

    public void setSelectedItem(@Nullable CubeEnums.FendevoCategory selectedItem) {
        // Nothing is redrawn here; call notifyDataSetChanged or updateData for the grid to show
        // the change.
        this.selectedItem = selectedItem;
    }

    /**
     * Replaces the categories shown and redraws the grid.
     */
    public void updateData(ArrayList<CubeEnums.FendevoCategory> categories) {
        this.categories.clear();
        // A null list leaves the grid empty.
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }
}
