/*
 * Shows up to three featured board posts in a non-scrolling list on the home screen. onViewCreated
 * builds the presenter, which registers itself through setPresenter, wires the adapter and then
 * calls onRefresh. onRefresh clears the list and asks the presenter for featured posts. The
 * presenter answers through onUpdateBoardFeatures, which fills the adapter and starts one likes
 * request per shown card; each answer arrives in onUpdateBoardLikeList. Header taps are passed to
 * the host's listener, and post taps open the detail activity.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.model.v2.board.BoardPostResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.board.home.BoardHomeRecyclerAdapter;
import com.fenvonia.app.fendevo.components.recyclerview.nonscroll.NonScrollRecyclerView;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;
import com.fenvonia.app.fendevo.listener.home.OnHomeHeaderItemClickListener;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader2;
import com.fenvonia.app.fendevo.model.home.HomeContainerInfo;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailActivity;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.util.ArrayList;

public class HomeBoardFragment extends FendevoFragment implements  OnBoardViewItemClickListener, OnHomeHeaderItemClickListener, HomeBoardContract.View {

    /**
     * Set by the host through setOnHomeBoardListener; while it is null, header taps do nothing.
     */
    private OnHomeBoardListener boardListener;

    protected RecyclerView.LayoutManager mLayoutManager;
    protected BoardHomeRecyclerAdapter mAdapter;
    protected NonScrollRecyclerView mRecyclerView;

    protected HomeBoardContract.Presenter mPresenter;

    public static HomeBoardFragment newInstance() {
        return new HomeBoardFragment();
    }

    @Override
    public void setPresenter(HomeBoardContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a null presenter is never stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_board, container, false);
        mRecyclerView = (NonScrollRecyclerView) root.findViewById(R.id.homeBoardRecyclerView);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setExpanded(true);
        // With nested scrolling off, the list does not take scroll gestures from an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The presenter registers itself with this view
        new HomeBoardPresenter(this, LocalDataSource.getInstance(getContext()));
        // The presenter is created before onRefresh runs at the end of this method, because
        // onRefresh calls mPresenter.
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new BoardHomeRecyclerAdapter();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The cast sits in a try because the animator may be absent or of another type. Turning
        // off change animations means updateOneData swaps a card without the change crossfade when
        // its likes arrive.
        try {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) { e.printStackTrace(); }

        mAdapter.setOnBoardViewItemClickListener(this);
        mAdapter.setOnHomeHeaderItemClickListener(this);

        // The first load runs here, after the presenter, adapter and listeners all exist.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Skips the refresh when the fragment is not added, since getContext and the request need
        // an attached fragment.
        if (!isActive()) return;

        // The list is cleared first. If the presenter drops an empty cached result, or the request
        // fails, the list stays empty.
        mAdapter.clearData();
        // Any failure while clearing Glide's memory cache is ignored, so the request below still
        // runs.
        try { Glide.get(getContext()).clearMemory(); } catch (Exception ignored) { }
        mPresenter.requestBoardFeatures(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1));
    }

    @Override
    public void onHomeHeaderItemClick() {
        if (boardListener != null) boardListener.onMoveToBoardPage();
    }

    @Override
    public void onBoardHeaderClick(int index) {
    }

    @Override
    public void onBoardItemClick(int position) {
        try {
            Intent intent = new Intent(getContext(), BoardDetailActivity.class);
            // The post id is passed under "board_id". Any exception from the lookup or from
            // starting the activity is printed, and the tap is dropped.
            intent.putExtra("board_id", mAdapter.getData(position).getId());
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onProfileItemClick(ImageView thumbImg, int position) {

    }

    @Override
    public void onShareItemClick(int position) {
    }

    @Override
    public void onMoreMenuItemClick(View moreIcon, int position) {
    }

    @Override
    public void onBoardLikeItemClick(int position) {
    }

    public void setOnHomeBoardListener(OnHomeBoardListener boardListener) {
        this.boardListener = boardListener;
    }

    public interface OnHomeBoardListener {
        void onMoveToBoardPage();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each callback, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // statusCode comes from HttpStatusCode.getStatusCode in the presenter's error handlers.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onUpdateBoardFeatures(@NonNull ArrayList<BoardPostResult> data) {

        // This can run twice per refresh: once from the presenter's handler and again when its
        // saver finds different data. Each run rebuilds the cards and requests likes again.
        ArrayList<BoardDetailHeader2> boardHeaders = new ArrayList<>();
        if (!data.isEmpty()) {
            // Show at most the first three posts
            for (int i = 0; i < 3; i++)
                if (i < data.size()) {
                    BoardDetailHeader2 boardHeader = new BoardDetailHeader2(data.get(i));
                    boardHeaders.add(boardHeader);
                }
            mAdapter.updateDataList(boardHeaders, null);

            // The section header is set only when there is at least one post.
            HomeContainerInfo containerInfo = new HomeContainerInfo("바풀러들의 이야기", "모든 이야기");
            mAdapter.updateHeaderData(containerInfo);

            // Each request passes the card's id as boardId, and that id comes back as index in
            // onUpdateBoardLikeList.
            for (BoardDetailHeader2 boardHeader: boardHeaders)
                mPresenter.requestBoardLikes(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), boardHeader.getId());
        } else {
            // Reached when the presenter's saver passes an empty list. The saver does not filter
            // empty lists, so the list ends up empty and the header null.
            mAdapter.updateDataList(boardHeaders, null);
            mAdapter.updateHeaderData(null);
        }
    }

    @Override
    public void onUpdateBoardLikeList(@NonNull ArrayList<LikeResult> data, int index) {
        try {
            // index is a board id, so the card is looked up by id rather than by position. Any
            // exception here is printed, and that card keeps its old likes.
            BoardDetailHeader2 boardCard = mAdapter.getDataById(index);
            boardCard.setLikeResultList(data);
            mAdapter.updateOneData(boardCard);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
