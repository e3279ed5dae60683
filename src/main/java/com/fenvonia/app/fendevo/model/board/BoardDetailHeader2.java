/*
 * Wraps a post from the v2 board API with its like list and exposes the post through
 * ModelInterface, so code written against that interface can read its id, author, image and text.
 * Preconditions.checkNotNull guards every constructor and the post setter, which lets each
 * interface method delegate straight to the post. The like list has no such guard and may stay
 * null.
 */
package com.fenvonia.app.fendevo.model.board;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.api.api.model.v2.board.BoardPostResult;

import java.util.ArrayList;

import net.fendevo.library.model.ModelInterface;

public class BoardDetailHeader2 implements ModelInterface {

  private BoardPostResult boardPostResult;
  private ArrayList<LikeResult> likeResultList;

  public BoardDetailHeader2(BoardPostResult boardPostResult) {
    // Throws NullPointerException before any field is assigned, so a rejected post leaves no
    // half-built object behind.
    Preconditions.checkNotNull(boardPostResult);
    this.boardPostResult = boardPostResult;
    this.likeResultList = null;
  }

  public BoardDetailHeader2(BoardPostResult boardPostResult, ArrayList<LikeResult> likeResultList) {
    Preconditions.checkNotNull(boardPostResult);
    this.boardPostResult = boardPostResult;
    this.likeResultList = likeResultList;
  }

  public BoardPostResult getBoardPostResult() {
    return boardPostResult;
  }

  public void setBoardPostResult(@NonNull BoardPostResult boardPostResult) {
    Preconditions.checkNotNull(boardPostResult);
    this.boardPostResult = boardPostResult;
  }

  public ArrayList<LikeResult> getLikeResultList() {
    return likeResultList;
  }

  public void setLikeResultList(ArrayList<LikeResult> likeResultList) {
    this.likeResultList = likeResultList;
  }

  @Override public int getId() {
    // A null post cannot reach this point, because both constructors and setBoardPostResult reject
    // null first.
    return boardPostResult.getId();
  }

  @Override public int getUserId() {
    return boardPostResult.getUserId();
  }

  @Override public boolean hasImage() {
    return boardPostResult.hasImage();
  }

  @Nullable @Override public String getImage() {
    return boardPostResult.getImage();
  }

  @Override public boolean hasText() {
    return boardPostResult.hasText();
  }

  @Override public String getText() {
    return boardPostResult.getText();
  }

  @Override public void setText(String text) {

  }
}
