/*
 * Shows the tutee profiles the user has liked, on top of the general tutee list. A refresh sets
 * the like filter on the shared query before the parent reloads. Every profile in a full or
 * appended page is marked liked before the adapter receives it. An empty result shows a liked-list
 * message.
 */
package com.fenvonia.app.fendevo.tutee.like;

import android.support.annotation.NonNull;
import android.view.View;

import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.tutee.TuteeListFragment;

public class TuteeLikedListFragment extends TuteeListFragment {

    public static TuteeLikedListFragment newInstance() {
        return new TuteeLikedListFragment();
    }

    @Override
    public void onRefresh() {
        // Runs only while attached; when detached, neither the filter change nor the parent's
        // refresh happens.
        if (isActive()) {
            mTuteeQuery.setLike(true);
            super.onRefresh();
        }
    }

    @Override
    public void onUpdateTuteeList(@NonNull CubeTuteeProfileListOutput output) {
        // Results come from a like-filtered query, so each one is flagged liked here before the
        // adapter gets the list.
        for (PublicTuteeProfileResult post : output.getTuteeProfileResults()) {
            post.setTuteeLike(true);
        }

        mAdapter.updateDataList(output.getTuteeProfileResults(), output.nextUrl);

        // The empty view follows the adapter's count after the replacement, so an empty first page
        // shows the liked-list text.
        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(getString(R.string.emptyLikedTutors, "학생"));
        }
    }

    @Override
    public void onAddTuteeList(@NonNull CubeTuteeProfileListOutput output) {
        for (PublicTuteeProfileResult post : output.getTuteeProfileResults()) {
            post.setTuteeLike(true);
        }

        super.onAddTuteeList(output);
    }
}
