/*
 * Shows the tutors the user has liked. It turns on the like filter of the shared tutor query
 * before each refresh and marks every tutor in each loaded page as liked before the page reaches
 * the adapter.
 */
package com.fenvonia.app.fendevo.tutor.like;

import android.support.annotation.NonNull;
import android.view.View;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.tutor.TutorListFragment;

public class TutorLikedListFragment extends TutorListFragment {
    public static TutorLikedListFragment newInstance() {
        return new TutorLikedListFragment();
    }

    @Override
    public void onRefresh() {
        // Does nothing while isActive() is false, so neither the like flag nor the parent refresh
        // runs in that state.
        if (!isActive()) {
            return;
        }

        mTutorQuery.setLike(true);
        super.onRefresh();
    }

    @Override
    public void onUpdateTutorList(@NonNull CubeTutorProfileListOutput output) {
        for (PublicTutorProfileResult pp : output.getTutorProfileResults()) {
            pp.setTutorLike(true);
        }
        // Fills the adapter here instead of calling the parent, so the empty view can use the
        // liked-tutors message; with zero items the view is shown with that text, otherwise it is
        // hidden.
        mAdapter.updateDataList(output.getTutorProfileResults(), output.nextUrl);

        if (mAdapter.getBasicItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(getString(R.string.emptyLikedTutors, "선생님"));
        }
    }

    @Override
    public void onAddTutorList(@NonNull CubeTutorProfileListOutput output) {
        for (PublicTutorProfileResult pp : output.getTutorProfileResults()) {
            pp.setTutorLike(true);
        }
        super.onAddTutorList(output);
    }
}
