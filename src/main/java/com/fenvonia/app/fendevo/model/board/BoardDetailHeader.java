/*
 * Carries the data for a board post's detail header: the post, the likes on it, and a flag for
 * whether more comments can be loaded. Each constructor leaves any field it does not take as null
 * or false, so callers fill those fields later through the setters.
 */
package com.fenvonia.app.fendevo.model.board;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.LikeResult;

import java.util.ArrayList;

public class BoardDetailHeader {

  private BoardPostResult boardPostResult;
  private ArrayList<LikeResult> likeResultList;
  /**
   * Every constructor sets this to false, and only setHasNextComments can turn it on.
   */
  private boolean hasNextComments;

  public BoardDetailHeader() {
    this.boardPostResult = null;
    this.likeResultList = null;
    this.hasNextComments = false;
  }

  public BoardDetailHeader(BoardPostResult boardPostResult) {
    this.boardPostResult = boardPostResult;
    this.likeResultList = null;
    this.hasNextComments = false;
  }

  /**
   * Stores the given list reference itself, so later changes to that list show through
   * getLikeResultList.
   */
  public BoardDetailHeader(BoardPostResult boardPostResult, ArrayList<LikeResult> likeResultList) {
    this.boardPostResult = boardPostResult;
    this.likeResultList = likeResultList;
    this.hasNextComments = false;
  }

  public BoardPostResult getBoardPostResult() {
    return boardPostResult;
  }

  public void setBoardPostResult(BoardPostResult boardPostResult) {
    this.boardPostResult = boardPostResult;
  }

  public ArrayList<LikeResult> getLikeResultList() {
    return likeResultList;
  }

  public void setLikeResultList(ArrayList<LikeResult> likeResultList) {
    this.likeResultList = likeResultList;
  }

  public boolean hasNextComments() {
    return hasNextComments;
  }

  public void setHasNextComments(boolean hasNextComments) {
    this.hasNextComments = hasNextComments;
  }
}
