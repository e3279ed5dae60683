/*
 * Draws a single rank card scaled about its centre, easing the scale toward a target. The list
 * sets the target with set and enSmall, and waits on the completion checks.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.graphics.Canvas;
import android.graphics.RectF;

public class RankBoardCardMotion {
    private RankBoardCard mCard = null;
    private float mScale, mScaleGo;
    private RankBoardCardList mCardList;

    public RankBoardCardMotion(RankBoardCardList cardList) {
        mCardList = cardList;
        mScale = 1;
        mScaleGo = 1;
    }

    public boolean enLargeComplete() {
        return mScale == mScaleGo;
    }

    public void enSmall() {
        mScaleGo = 1;
    }

    public boolean enSmallComplete() {
        return mScale == mScaleGo;
    }

    public void set(RankBoardCard copyCard, float rate) {
        mCard = copyCard;
        mScale = 1;
        mScaleGo = rate;
    }

    public RankBoardCard getCard() {
        return mCard;
    }

    public void rendering(Canvas c, long passedTime, RankBoardRenderer renderer, RectF atRect) {
        if(mCard != null) {
            // Each frame covers a fifth of the gap, then snaps within 0.001, so the completion
            // checks can reach exact equality. The scale only changes while a card is set.
            mScale += (mScaleGo - mScale) / 5.f;

            if(Math.abs(mScale - mScaleGo) < 0.001f) mScale = mScaleGo;

            c.save();
            c.translate(atRect.left, atRect.top);
            c.scale(mScale, mScale, atRect.width() / 2, atRect.height() / 2);
            // Uses the list's shown rank, which is the value interpolated during the motion,
            // rather than the card's own rank.
            renderer.drawACard(c, passedTime, mCardList.mViewMyRanking, mCard, true);
            c.restore();
        }
    }
}
