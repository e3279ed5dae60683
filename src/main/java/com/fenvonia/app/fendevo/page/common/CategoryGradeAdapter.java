/*
 * Grid adapter for grade cells that shows each GradeFlag's localized label and tracks which
 * positions are selected. A label comes from the string resource named exactly like the enum
 * constant; None becomes a null item drawn as an empty cell. The selection is a map from position
 * to grade: the put methods fill it, getView reads it to mark cells, and getGradeMap exposes it.
 * putSelectedGrades takes a comma-separated list of constant names, or an empty value meaning
 * every grade.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryGradeAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layoutResource;
    private ArrayList<CubeEnums.GradeFlag> grades;
    private HashMap<Integer, CubeEnums.GradeFlag> selectedGrades;
    private LayoutInflater inflater;

    public CategoryGradeAdapter(Context context, int layoutResource, ArrayList<CubeEnums.GradeFlag> grades) {
        // The superclass's own list stays empty; getCount and getItem are overridden to read
        // grades instead.
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.grades = grades;
        this.selectedGrades = new HashMap<>();

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String grade = getItem(position);
        CategoryGradeAdapter.ViewHolder viewHolder = null;

        // A None item always gets a newly inflated cell, even when a reusable view is offered.
        if (convertView == null || null == grade
                || ((CategoryGradeAdapter.ViewHolder) convertView.getTag()).textView == null) {
            convertView = this.inflater.inflate(layoutResource, parent, false);

            viewHolder = new CategoryGradeAdapter.ViewHolder();

            // A None cell has its children removed, so its holder has no text view. Such a cell
            // is not reused for a real grade; a fresh view is inflated instead.
            if (null == grade) {
                //None 학년 항목은 빈 칸으로 표시
                ((ViewGroup) convertView).removeAllViewsInLayout();
            } else {
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textViewTitle);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryGradeAdapter.ViewHolder) convertView.getTag();
        }

        // The text view is null only for None cells, which get no text and no selection state.
        if (viewHolder.textView != null) {
            viewHolder.textView.setText(grade);

            // Selection is keyed by position, so the map must be rebuilt if the grade list is
            // reordered.
            if (selectedGrades.containsKey(position)) {
                viewHolder.textView.setSelected(true);
            } else {
                viewHolder.textView.setSelected(false);
            }
        }

        return convertView;
    }


    @Override
    public int getCount() {
        return this.grades.size();
    }

    @Override
    public String getItem(int position) {
        String grade;

        if (CubeEnums.GradeFlag.None == this.grades.get(position)) {
            grade = null;
        } else {
            // getIdentifier returns 0 when no string resource has the constant's name, and
            // getString then throws Resources.NotFoundException.
            int resId = this.context.getResources().getIdentifier(this.grades.get(position).name(), "string", this.context.getPackageName());
            grade = this.context.getResources().getString(resId);
        }

        return grade;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeSelectGrade(int position) {
        // The position is boxed so the matching Integer key is removed; a position that is not
        // selected is ignored.
        this.selectedGrades.remove(Integer.valueOf(position));
    }

    public void putSelectGrade(int position) {
        CubeEnums.GradeFlag grade = this.grades.get(position);
        this.selectedGrades.put(position, grade);
    }

    /**
     * Adds every non-None position without clearing existing entries.
     */
    public void putSelectGradeAll() {
        int size = this.grades.size();

        for (int i = 0; i < size; i++) {
            if (this.grades.get(i) != CubeEnums.GradeFlag.None) {
                this.selectedGrades.put(i, grades.get(i));
            }
        }
    }

    public boolean isGradeAll() {
        // Compares the map size with the whole list size, None entries included.
        return this.grades.size() == this.selectedGrades.size();
    }

    public void clearGradeAll() {
        this.selectedGrades.clear();
    }

    public void putSelectedGrades(String selectedGradesValue) {

        // An empty value, as judged by Text.isEmpty, selects every grade.
        if (Text.isEmpty(selectedGradesValue)) {
            putSelectGradeAll();
        } else {
            // Matching is exact on constant names, so surrounding spaces or unknown names match
            // nothing, and earlier selections are not cleared. For grades [X, Y, Z] and the value
            // "Z,X", positions 0 and 2 are selected.
            String[] grades = selectedGradesValue.split(",");

            for (int i = 0; i < this.grades.size(); i++) {
                if (Arrays.asList(grades).contains(this.grades.get(i).name())) {
                    this.selectedGrades.put(i, this.grades.get(i));
                }
            }
        }
    }

    public HashMap<Integer, CubeEnums.GradeFlag> getGradeMap() {
        // Returns the map itself, so a caller's changes affect which cells getView marks.
        return this.selectedGrades;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
