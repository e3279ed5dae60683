/*
 * Holds the board posts passed in at construction. The getter returns that same list object, so
 * edits made through it change what this holder keeps.
 */
package com.fenvonia.app.fendevo.model.board;

import android.support.annotation.NonNull;

import com.fenvonia.api.api.model.board.BoardPostResult;

import java.util.ArrayList;

/**
 * 주목받는 베스트 게시물들
 */

public class BestBoardList {

  private ArrayList<BoardPostResult> bestBoardList;

  public BestBoardList(@NonNull ArrayList<BoardPostResult> bestBoardList) {

    this.bestBoardList = bestBoardList;
  }

  public ArrayList<BoardPostResult> getBestBoardList() {
    return bestBoardList;
  }

  public void setBestBoardList(ArrayList<BoardPostResult> bestBoardList) {
    this.bestBoardList = bestBoardList;
  }
}
