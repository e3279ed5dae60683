/*
 * The host registers itself on the fragment through setBoardDetailActionListener before it creates
 * the presenter.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.detail;

/**
 * Told by BoardDetailFragment, after each load of the post, whether the signed-in user likes it; the
 * host activity keeps its like button in step.
 */
public interface BoardDetailActionListener {

    void onBoardLikeResult(boolean isLike);
}
