/*
 * Shows the first few groups of the inherited groups list as StudyGroupItemView rows. The row
 * count is capped by CubeStatic.ProfileRecentGroupActivityCount. Each row is bound with the
 * inherited user id and image options, and taps are passed to an optional OnGroupViewListener.
 */
package com.fenvonia.app.fendevo.page.list;

import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.CubeStatic;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.view.item.StudyGroupItemView;
import com.fenvonia.app.fendevo.view.item.StudyGroupItemView_;

import org.androidannotations.annotations.EBean;

@EBean
public class InjectedStudyGroupListAdapter extends InjectedGroupListAdapter {

    private OnGroupViewListener groupViewListener;

    @Override
    public int getCount() {
        // Returns the smaller of groups.size() and the constant, so any groups past the cap are
        // never drawn.
        return groups.size() > CubeStatic.ProfileRecentGroupActivityCount ? CubeStatic.ProfileRecentGroupActivityCount : groups.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyGroupItemView view;
        if (convertView == null) {
            view = StudyGroupItemView_.build(context);
        } else {
            view = (StudyGroupItemView) convertView;
        }

        view.setOnGroupViewListener(groupViewListener);
        // getUserId and options come from InjectedGroupListAdapter. The view type is always 0.
        view.bind(getItem(position), getUserId(), 0, options);
        return view;
    }

    public void setOnGroupViewListener(OnGroupViewListener groupViewListener) {
        this.groupViewListener = groupViewListener;
    }
}
