/*
 * Shows a profile's group statistics: owned, joined and study-room counts when the user owns or
 * has joined any group, otherwise an empty-state message, plus a short non-scrolling list of at
 * most five study groups. The result arrives either through newInstance, stored in the arguments
 * and read back in onCreate, or later through onUpdate, and both paths end in onRefresh. onRefresh
 * writes to the views bound in onCreateView and the adapter created in onViewCreated. Tapping a
 * row opens the group's detail screen by id.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.recyclerview.nonscroll.NonScrollRecyclerView;
import com.fenvonia.app.fendevo.group.detail.GroupDetailActivity;
import com.fenvonia.app.fendevo.listener.group.OnGroupItemClickListener;
import com.fenvonia.app.fendevo.model.CommonValue;

import java.util.ArrayList;

public class BapullerGroupStatFragment extends FendevoFragment implements OnGroupItemClickListener {

    LinearLayout groupContainerLayout;

    RelativeLayout profileInfoGroupLayout;

    RelativeLayout groupEmptyLayout;

    TextView groupEmptyText;

    NonScrollRecyclerView groupList;

    RelativeLayout ownedGroupLayout;

    TextView ownedGroupCountText;

    RelativeLayout joinedGroupLayout;

    TextView joinedGroupCountText;

    RelativeLayout studyRoomLayout;

    TextView studyRoomCountText;

    RecyclerView.LayoutManager layoutManager;
    BapullerGroupStatRecyclerAdapter adapter;

    private BapullerGroupResult groupResult;

    /**
     * Stores the result under the "GroupStat" key that onCreate reads back, so the data travels in
     * the fragment arguments, which Android restores when it recreates the fragment.
     */
    public static BapullerGroupStatFragment newInstance(BapullerGroupResult output) {
        final BapullerGroupStatFragment view = new BapullerGroupStatFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("GroupStat", output);
        view.setArguments(bundle);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or the key, groupResult stays null and onRefresh leaves the views
        // untouched.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("GroupStat")) {
                groupResult = (BapullerGroupResult) bundle.getSerializable("GroupStat");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_bapuller_group_stat, container, false);
        groupContainerLayout = (LinearLayout) view.findViewById(R.id.layoutGroupContainer);
        profileInfoGroupLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileInfoGroup);
        groupEmptyLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutGroupEmpty);
        groupEmptyText = (TextView) view.findViewById(R.id.textViewGroupEmpty);
        groupList = (NonScrollRecyclerView) view.findViewById(R.id.listViewProfileInfoGroupList);
        ownedGroupLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileOwnedGroup);
        ownedGroupCountText = (TextView) view.findViewById(R.id.textViewProfileOwnedGroupCount);
        joinedGroupLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileJoinedGroup);
        joinedGroupCountText = (TextView) view.findViewById(R.id.textViewProfileJoinedGroupCount);
        studyRoomLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileStudyRoom);
        studyRoomCountText = (TextView) view.findViewById(R.id.textViewProfileStudyRoomCount);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Nested scrolling and focus are turned off so the list does not take scroll or focus from
        // its enclosing layout.
        groupList.setExpanded(true);
        groupList.setNestedScrollingEnabled(false);
        groupList.setFocusable(false);

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new BapullerGroupStatRecyclerAdapter();
        groupList.setLayoutManager(layoutManager);
        groupList.setAdapter(adapter);
        // The cast holds for the default item animator; any exception, such as a null or different
        // animator, is only printed. Turning change animations off stops rows flashing when they
        // are rebound.
        try {
            ((SimpleItemAnimator) groupList.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Row taps come back to onGroupItemClick with the adapter position.
        adapter.setOnGroupItemClickListener(this);

        // Draws whatever result the arguments supplied, if any.
        onRefresh();
    }

    /* CALLBACK */
    public void onUpdate(BapullerGroupResult output) {
        // A call while the fragment is detached is dropped and the new result is not kept.
        if (isAdded() == false) {
            return;
        }
        groupResult = output;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (isAdded() == false) {
            return;
        }

        // A null result leaves the screen as it was.
        if (groupResult != null) {
            // Only owned and joined counts decide which layout shows; owned 0, joined 0, study
            // rooms 3 still gives the empty message.
            if (groupResult.joinedGroupCount > 0 || groupResult.ownedGroupCount > 0) {
                // Negative counts are clamped, so -1 is shown as "0".
                ownedGroupCountText.setText(String.valueOf(Math.max(groupResult.ownedGroupCount, 0)));
                joinedGroupCountText.setText(String.valueOf(Math.max(groupResult.joinedGroupCount, 0)));
                studyRoomCountText.setText(String.valueOf(Math.max(groupResult.studyRoomCount, 0)));

                // A section is disabled when its count is zero, e.g. owned 0 and joined 2 disables
                // only the owned section.
                ownedGroupLayout.setEnabled(groupResult.ownedGroupCount > 0);
                joinedGroupLayout.setEnabled(groupResult.joinedGroupCount > 0);
                studyRoomLayout.setEnabled(groupResult.studyRoomCount > 0);

                profileInfoGroupLayout.setVisibility(View.VISIBLE);
                groupEmptyLayout.setVisibility(View.GONE);
            } else {
                groupEmptyText.setText(R.string.profile_info_group_empty);

                profileInfoGroupLayout.setVisibility(View.GONE);
                groupEmptyLayout.setVisibility(View.VISIBLE);
            }
            // An empty or null group list clears the adapter, so no rows from an earlier result
            // stay on screen.
            if (groupResult.studyGroupResults != null && !groupResult.studyGroupResults.isEmpty()) {
                // Caps the list at five rows: 8 groups give rows 0 to 4, 3 groups give all three.
                // The sublist is copied so the adapter does not hold a view over the result's own
                // list.
                int last = Math.min(groupResult.studyGroupResults.size(), 5);
                adapter.updateDataList(new ArrayList<>(groupResult.studyGroupResults.subList(0, last)), null);
            } else {
                adapter.updateDataList(new ArrayList<>(), null);
            }
        }
    }

    @Override
    public void onGroupItemClick(int position) {
        try {
            final Intent intent = new Intent(getContext(), GroupDetailActivity.class);
            // The tapped row's id goes out as the "groupId" extra; any exception from the lookup
            // or the launch is printed and the tap ends without navigating.
            intent.putExtra("groupId", adapter.getData(position).getId());
            startActivityForResult(intent, CommonValue.REQUEST_GROUP_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Join taps are ignored in this list.
     */
    @Override
    public void onGroupJoinClick(int position) {

    }

}
