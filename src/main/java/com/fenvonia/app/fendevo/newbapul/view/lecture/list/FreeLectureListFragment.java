/*
 * Builds a three-column grid of lessons from a list of FreeLectureData carried in the fragment's
 * arguments. newInstance stores the list as a serializable argument, onCreateView binds the
 * RecyclerView, and onViewCreated attaches a new adapter and grid before calling onRefresh, which
 * reads the argument back and maps each entry to a LectureList holding only its LessonName.
 * Because the list lives in the arguments, it is still there when the system recreates the
 * fragment.
 */
package com.fenvonia.app.fendevo.newbapul.view.lecture.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.lecture.FreeLectureRecyclerAdapter;
import com.fenvonia.app.fendevo.model.FreeLectureData;
import com.fenvonia.app.fendevo.model.lecture.LectureList;

import java.util.ArrayList;

/**
 * The lessons of this week's free lecture course under the player (FreeLectureActivity), three
 * in a row, each with its thumbnail and name.
 */
public class FreeLectureListFragment extends FendevoFragment {

    private static final String ARG_LECTURE_LIST = "lecture_list";

    private RecyclerView mRecyclerView;
    private FreeLectureRecyclerAdapter mAdapter;

    /**
     * The list may be null (the screen was opened without one): the page then stays empty.
     */
    public static FreeLectureListFragment newInstance(@Nullable ArrayList<FreeLectureData> lectureList) {
        FreeLectureListFragment fragment = new FreeLectureListFragment();
        Bundle args = new Bundle();
        // Stored even when null; onRefresh then reads null back and hands the adapter an empty
        // list.
        args.putSerializable(ARG_LECTURE_LIST, lectureList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_lecture_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new FreeLectureRecyclerAdapter();
        // Span count 3: for example, seven lessons fill two full rows and put one lesson on a
        // third row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefresh() {
        // onRefresh can be called before onViewCreated has built the adapter; returning early then
        // avoids using a null adapter, and the first real fill happens at the end of
        // onViewCreated.
        if (mAdapter == null || getArguments() == null) {
            return;
        }
        ArrayList<FreeLectureData> lectureList = (ArrayList<FreeLectureData>) getArguments().getSerializable(ARG_LECTURE_LIST);
        ArrayList<LectureList> items = new ArrayList<>();
        if (lectureList != null) {
            for (FreeLectureData lecture : lectureList) {
                // Only the lesson name is carried over; the second LectureList argument is always
                // null here.
                items.add(new LectureList(lecture.LessonName, null));
            }
        }
        // Each refresh rebuilds the whole item list from the arguments and passes null as the
        // second argument.
        mAdapter.updateDataList(items, null);
    }
}
