/*
 * Lists groups in a single-choice list and exposes the one picked. onCreateView builds the
 * adapter, calls setMember(true) and starts its load, and each tap moves the check mark to the
 * tapped group. The host reads the result through getSelectedGroupResult.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.list.InjectedGroupSelectAdapter;
import com.fenvonia.app.fendevo.page.list.InjectedGroupSelectAdapter_;

/**
 * The body of ShareGroupSelectActivity: the user's own groups, one of which is picked (single choice)
 * and read back by the host through getSelectedGroupResult.
 */
public class ShareGroupSelectFragment extends FendevoFragment implements AdapterView.OnItemClickListener {

    InjectedGroupSelectAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_share_select, container, false);
        ListView listView = view.findViewById(R.id.listViewGroup);
        adapter = InjectedGroupSelectAdapter_.getInstance_(getActivity());
        adapter.setMember(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading starts as soon as the view is built; rows can only be tapped once the adapter
        // has items.
        adapter.refresh();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StudyGroupResult group = adapter.getItem(position);
        // A position with no item is ignored, and the current choice stays as it is.
        if (group == null)
            return;
        // Clearing every other check before setting this one keeps at most one group checked.
        adapter.clearCheckExcept(group.id);
        adapter.setCheck(group.id);
    }

    public StudyGroupResult getSelectedGroupResult() {
        // Returns null before onCreateView has built the adapter; otherwise returns whatever the
        // adapter reports as checked.
        return adapter == null ? null : adapter.getChecked();
    }
}
