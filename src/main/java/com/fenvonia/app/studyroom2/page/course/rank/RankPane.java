package com.fenvonia.app.studyroom2.page.course.rank;

import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWScene;
import com.fenvonia.app.studyroom2.model.server.LearnServer;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;

import java.util.ArrayList;

/**
 * Scene of the weekly rank board shown over a page: the board centred in the view it draws on.
 */
public class RankPane extends ZFWScene {
    public LearnServer mServer;
    public RankBoard mBoard;

    public RankPane(View view, LearnServer server, ArrayList<RankDataWithUser> dataList, int beforeRank, int rank) {
        super(view);
        mServer = server;
        mBoard = new RankBoard(this, dataList, beforeRank, rank);
        addResource(mBoard);
        addTouchableResource(mBoard);
    }

    @Override
    public void sizeChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
        mBoard.sizeChanged(w, h);
        mBoard.offsetTo(0, (h - mBoard.getHeight()) / 2.0f);
    }

    /** Hides the view the board is drawn on and frees the board. */
    public void close() {
        mBaseView.setVisibility(View.GONE);
        recycle();
    }
}
