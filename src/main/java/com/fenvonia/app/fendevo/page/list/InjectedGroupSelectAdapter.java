/*
 * Reuses the group list adapter's loading and backing list to let the user pick groups. Each row
 * is drawn as a GroupSelectItemView with its own image options. The selection is stored directly
 * on each StudyGroupResult through _isCheck, so it stays with the objects held in `groups`, and a
 * refresh that replaces them loses it.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.view.item.GroupSelectItemView;
import com.fenvonia.app.fendevo.view.item.GroupSelectItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;

@EBean
public class InjectedGroupSelectAdapter extends InjectedGroupListAdapter {
    private DisplayImageOptions selectOptions;

    /**
     * Overrides the parent hook, so the parent's `options` field is not built for this class. Rows
     * use selectOptions, which has the same settings.
     */
    @Override
    @AfterInject
    void initOptions() {
        selectOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupSelectItemView view;
        if (convertView == null) {
            view = GroupSelectItemView_.build(context);
        } else {
            // The recycled view is assumed to be a GroupSelectItemView built by this adapter.
            view = (GroupSelectItemView) convertView;
        }
        view.bind(getItem(position), getItemViewType(position), selectOptions);
        return view;
    }

    public StudyGroupResult getChecked() {
        // Returns the first checked group in list order, or null when none is checked.
        for (StudyGroupResult g : groups) {
            if (g._isCheck) {
                return g;
            }
        }
        return null;
    }

    /**
     * Only the matching group's flag is set, and only that case redraws. Other flags are
     * untouched, so a single selection depends on clearCheck or clearCheckExcept.
     */
    public void setCheck(int groupId) {
        for (StudyGroupResult g : groups) {
            if (g.id == groupId) {
                g._isCheck = true;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearCheck() {
        // Clears every flag without redrawing, so rows show the old state until the next
        // notifyDataSetChanged.
        for (StudyGroupResult g : groups) {
            g._isCheck = false;
        }
    }

    public void clearCheckExcept(int groupId) {
        // Clears every flag except the given id's, without redrawing. Used with setCheck, it
        // leaves at most that group checked.
        for (StudyGroupResult g : groups) {
            if (g.id != groupId) {
                g._isCheck = false;
            }
        }
    }
}
