package com.fenvonia.app.fendevo.interactor;

/**
 * 아이템 중에 다른 내부 아이템을 클릭 후 처리 해야 하는 경우 인터페이스
 */

public interface OnReplyViewItemClickListener {
	/**
	 * Position is the index of the outer item whose inner reply view was clicked.
	 */
	void onReplyItemClick(int position);
	void onProfileItemClick(int position);
}
