/*
 * The adapter owns its list: the superclass gets a new empty ArrayList that initData clears and
 * refills, so the caller's list is only read. Each row view the base class builds passes through
 * tint, in the closed spinner and the drop-down alike.
 */
package com.fenvonia.app.fendevo.components;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over a list of texts, shown in the given item layout (a TextView, or a layout whose
 * text view is android.R.id.text1). With a hint, the hint is the first item, shown greyed: a spinner set to
 * it shows the hint and its selected item is the hint text.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    private static final int HINT_COLOR = Color.GRAY;

    private String hint;

    public CustomSpinnerAdapter(Context context, int resource, List<String> items) {
        this(context, resource, items, null);
    }

    public CustomSpinnerAdapter(Context context, int resource, List<String> items, String hint) {
        // Not items itself, so clear and add never touch the caller's list.
        super(context, resource, new ArrayList<String>());
        setDropDownViewResource(resource);
        initData(items, hint);
    }

    /** Replaces the items; any hint is dropped. */
    public void initData(List<String> items) {
        initData(items, null);
    }

    /** Replaces the items, with the hint (if not null) as the first item. */
    public void initData(List<String> items, String hint) {
        this.hint = hint;
        // Off during clear and add so observers are notified once, by the call at the end.
        setNotifyOnChange(false);
        clear();
        // With hint Pick and items [A, B], the list becomes [Pick, A, B], so each item's position
        // is one more than its index in items.
        if (hint != null) add(hint);
        if (items != null) addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tint(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return tint(position, super.getDropDownView(position, convertView, parent));
    }

    private View tint(int position, View view) {
        // If the view is not a TextView and has no text1 child, it is returned untinted.
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            if (hint != null && position == 0) {
                text.setTextColor(HINT_COLOR);
            } else {
                // Set explicitly because a recycled row may still carry the grey of the hint.
                text.setTextColor(Color.BLACK);
            }
        }
        return view;
    }
}
