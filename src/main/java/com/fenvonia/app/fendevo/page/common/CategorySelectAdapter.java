/*
 * Shows a list of categories and highlights each row whose category is in a selection set. The
 * selection is a HashSet of category enums that getView reads on every bind. Each mutator changes
 * the set and then calls notifyDataSetChanged so that visible rows are redrawn. An empty set is
 * drawn as if every category were selected. toggleCategory refills the set with every listed
 * category when the last one is removed, so toggling never leaves it empty.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.category.CategoryResult;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 카테고리 선택 ArrayAdapter
 */
public class CategorySelectAdapter extends ArrayAdapter<CategoryResult> {
    private Context context;
    private int layoutResource;
    private ArrayList<CategoryResult> categories;
    /**
     * Set only by the deprecated constructor and setCategory, and read by getCategory and
     * getCategoryName; the list-based constructor leaves it null.
     */
    private CubeEnums.FendevoCategory currentCategory; // deprecated
    /**
     * Categories whose rows are drawn selected; as a HashSet it collapses duplicate entries from
     * an input list into one.
     */
    private HashSet<CubeEnums.FendevoCategory> selectedCategories;
    private LayoutInflater inflater;

    @Deprecated
    public CategorySelectAdapter(Context context, int layoutResource, ArrayList<CategoryResult> categories, CubeEnums.FendevoCategory category) {
        super(context, layoutResource, categories);
        this.context = context;
        this.layoutResource = layoutResource;
        this.categories = categories;
        currentCategory = category;
        selectedCategories = new HashSet<CubeEnums.FendevoCategory>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CategorySelectAdapter(Context context, int layoutResource, ArrayList<CategoryResult> categories, ArrayList<CubeEnums.FendevoCategory> selectedList) {
        super(context, layoutResource, categories);
        this.context = context;
        this.layoutResource = layoutResource;
        this.categories = categories;
        selectedCategories = new HashSet<CubeEnums.FendevoCategory>();

        // A null or empty list means select all: with five categories and a null list, the set
        // starts with those five categories.
        if (selectedList != null && !selectedList.isEmpty()) {
            selectedCategories.addAll(selectedList);

        } else {
            for (CategoryResult category : this.categories) {
                selectedCategories.add(category.getFendevoCategory());
            }
        }

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryResult category = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResource, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textViewCategory);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(category.getTitle());

        // An empty set counts as all selected, so after setCategories with an empty list every row
        // is highlighted even though getCategories returns an empty set.
        if (selectedCategories.size() == 0 || selectedCategories.contains(category.getFendevoCategory())) {
            holder.textView.setSelected(true);

        } else {
            holder.textView.setSelected(false);
        }

        return convertView;
    }

    @Deprecated
    public CubeEnums.FendevoCategory getCategory() {
        return currentCategory;
    }

    @Deprecated
    public String getCategoryName() {
        return currentCategory.name();
    }

    @Deprecated
    public void setCategory(CubeEnums.FendevoCategory category) {
        if (category != null) {
            currentCategory = category;
            // The category is added, not swapped in, so categories set earlier stay highlighted.
            selectedCategories.add(category);
            notifyDataSetChanged();
        }
    }

    @NonNull
    public HashSet<CubeEnums.FendevoCategory> getCategories() {
        // Returns the adapter's own set rather than a copy; a caller that edits it changes what
        // getView draws, but no redraw is requested.
        return selectedCategories;
    }

    public void setCategories(ArrayList<CubeEnums.FendevoCategory> categoryList) {
        if (categoryList != null) {
            // A null list is ignored; an empty list clears the set, which getView then renders as
            // all selected.
            selectedCategories.clear();
            selectedCategories.addAll(categoryList);
            notifyDataSetChanged();
        }
    }

    public void toggleCategory(CubeEnums.FendevoCategory category) {
        // Null and None are ignored, so neither can enter the set through toggling.
        if (category != null && category != CubeEnums.FendevoCategory.None) {
            if (selectedCategories.contains(category)) {
                selectedCategories.remove(category);

            } else {
                selectedCategories.add(category);
            }

            // Example: only A is selected and A is toggled, so the set becomes empty and is
            // refilled with every category in the list, turning "nothing" into "select all".
            if (selectedCategories.isEmpty()) {
                for (CategoryResult cat : categories) {
                    selectedCategories.add(cat.getFendevoCategory());
                }
            }

            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
