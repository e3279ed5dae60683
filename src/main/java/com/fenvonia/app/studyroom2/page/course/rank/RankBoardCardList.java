/*
 * Shows a clipped, scrollable column of rank cards and animates the user's own card moving from
 * its previous rank to its new one. The constructor builds the cards with the user's card placed
 * at the old rank, then a delayed message starts a chain of three pane animations: enlarge a
 * floating copy, move the card to its new slot while scrolling there, then shrink the copy back.
 * Scrolling keeps a current offset, mScrollY, and a target, mScrollGoY, which the ZFWAnimator
 * eases toward; sizeChanged computes the bounds. Rendering draws only the cards in view, then the
 * shadows and the floating card. Touch drags scroll directly, and a release turns the drag
 * velocity into an eased fling.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.zfw.ResAnimAbstract;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWAnimator;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class RankBoardCardList extends ZFWRes {
    private ArrayList<RankBoardCard> mArray;
    private RankBoardRenderer mRenderer;
    private RankPane mPane;
    private float mScrollTopBound = 0, mScrollBottomBound = 0;
    private float mCardHeight = 0, mCardPadding = 0;
    protected int mViewMyRanking = 0;
    protected float mViewMyRankingAlpha = 0;
    private final float ViewRankingAlphaInit = 0.2f;
    /**
     * The user's card, or null when the user is not in the list; the motion chain only runs when
     * it is set.
     */
    private RankBoardCard mMyCard = null;
    private RectF mClipRect;
    /**
     * Holds the floating, scaled copy of the user's card during the rank motion; its card is null
     * outside the motion.
     */
    private RankBoardCardMotion mMotionCard;
    /**
     * Either 3 or 5, chosen in sizeChanged; it fixes the clip height and which row counts as the
     * centre.
     */
    private int mVisibleRowCount = 5;
    private RankBoardShadow mShadowTop, mShadowBottom;
    private ImageSourceFromURL.SizeReadable mProfileImageSizeReadable;

    public RankBoardCardList(final RankPane pane, ArrayList<RankDataWithUser> array, final int beforeRank, final int newRank) {
        super(1, 1);
        mPane = pane;
        mViewMyRankingAlpha = ViewRankingAlphaInit;

        mArray = new ArrayList<>();
        mClipRect = new RectF();
        mMotionCard = new RankBoardCardMotion(this);
        mViewMyRanking = beforeRank;

        mRenderer = new RankBoardRenderer(pane, this);
        int shadowHeight = StudyRoomFunc.convertDpToPixel(8);
        mShadowTop = new RankBoardShadow(1, shadowHeight, false);
        mShadowBottom = new RankBoardShadow(1, shadowHeight, true);
        // The profile image size is read from the renderer each time it is needed, so it follows
        // the card size set later in sizeChanged.
        mProfileImageSizeReadable = new ImageSourceFromURL.SizeReadable() {
            @Override
            public int getWidthSize() {
                return mRenderer.getProfileImageSize();
            }
            @Override
            public int getHeightSize() {
                return mRenderer.getProfileImageSize();
            }

            @Override
            public Context getContext4Image() {
                return pane.getContext();
            }
        };

        // mCardHeight and mCardPadding are still 0 here, so the cards start with height 0 until
        // sizeChanged sets their real height.
        initData(array, beforeRank);

        mAnimator = new ZFWAnimator(20, new ZFWAnimator.ZFWACallback() {
            @Override
            public boolean isComplete() {
                return false;
            }

            @Override
            public void completeAction() {}

            @Override
            public void animAction() {
                // Each tick covers a fifth of the remaining distance; once a step falls under 3 px
                // it snaps to the target and stops, which makes mScrollY equal mScrollGoY exactly,
                // as motionScroll's completion check needs.
                float distance = (mScrollGoY - mScrollY) / 5.f;
                if(Math.abs(distance) < 3)
                {
                    scroll(mScrollGoY - mScrollY);
                    mAnimator.stop();
                }
                else
                {
                    scroll(distance);
                }
                // Runs after every tick, so a fling past either end is retargeted to the bound and
                // springs back.
                checkBounds();
                mPane.applyUIChanged();
            }
        });

        // The Handler attaches to the looper of the thread that builds the list, and the message
        // fires changeRankMotion about one second later.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                changeRankMotion(beforeRank, newRank);
                return false;
            }
        });
        
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initData(ArrayList<RankDataWithUser> array, int beforeRank) {
        RankBoardCard aCard;
        int size = array.size();
        long userId = mPane.mServer.getUserIdLong();

        for(int i = 0; i< size; ++i) {
            aCard = new RankBoardCard(mPane.mServer, mProfileImageSizeReadable, array.get(i), mCardHeight + mCardPadding);
            mArray.add(aCard);

            // 내 경우
            if(aCard.mUserData.User.Id == userId) {
                mMyCard = aCard;
            }
        }

        mArray.remove(mMyCard);

        // re-insert my card at its previous rank position
        final int size2 = mArray.size();
        // If the first remaining card already has a rank of at least beforeRank, the user's card
        // goes after it, at index 1, rather than before it.
        for(int i = 0; mMyCard != null && i< size2; ++i) {
            if(mArray.get(i).mUserData.Rank.Rank < beforeRank) continue;

            if(i == 0) mArray.add(i + 1, mMyCard);
            else mArray.add(i, mMyCard);
            break;
        }
        // When every remaining rank is below beforeRank, the user's card is appended at the end.
        if(mMyCard != null && !mArray.contains(mMyCard)) {
            mArray.add(mMyCard);
        }
    }

    @Override
    public void sizeChanged(int width, int height) {
        // Only a width change triggers the recalculation; a change in height alone is ignored.
        if(width != mWidth) {
            // Example: width 1000 gives a card height of 189, padding about 35.44, and a row pitch
            // of about 224.44.
            mCardHeight = width * 0.189f;
            mCardPadding = mCardHeight * 0.1875f;

            for(RankBoardCard aCard : mArray)
                aCard.setHeight(mCardHeight + mCardPadding);

            mRenderer.setCardHeight(mCardHeight, width);

            int rendererPadding = (int)(mPane.mBoard.getOutPadding() * 0.9f);
            int shadowWidth = rendererPadding * 2 + width;

            mShadowTop.sizeChanged(shadowWidth, 0);
            mShadowBottom.sizeChanged(shadowWidth, 0);

            int myIndex = mArray.indexOf(mMyCard);
            // An index of -1, meaning no user card, also gives 3 rows.
            mVisibleRowCount = myIndex < 3 ? 3 : 5;

            // The clip is wider than the list on both sides so that content drawn outside the
            // list's width is not cut off. With 5 rows at width 1000, its height is 5 × 224.44 −
            // 35.44 ≈ 1086.75.
            mClipRect.set(-width, 0, width * 2, (mCardHeight + mCardPadding) * mVisibleRowCount - mCardPadding);
            mWidth = width;
            mHeight = (int) mClipRect.height();

            mShadowTop.offsetTo(-rendererPadding, 0);
            mShadowBottom.offsetTo(-rendererPadding, mHeight - mShadowBottom.getHeight());

            mScrollTopBound = 0;
            // The scroll offset is 0 or negative. With 10 cards at width 1000 the bound is about
            // −2208.94 + 1086 = −1122.94. If the cards are shorter than the view, this bound is
            // above 0, and checkBoundsDirect clamps to 0 because it tests the top bound first.
            mScrollBottomBound = -((mCardHeight + mCardPadding) * mArray.size() - mCardPadding) + mHeight;

            if(myIndex >= 0)
                scrollToIndexCenter(myIndex, false);
        }
    }

    private void scrollToIndexCenter(int aIndex, boolean wheeling) {
        float itemheight = mCardHeight + mCardPadding;
        // Places the row at aIndex on the middle visible row. With 5 rows (5 / 2 = 2) and index 4,
        // the offset is 2 − 4 = −2 row pitches.
        float goHeight = itemheight * (mVisibleRowCount / 2);
        goHeight += (-aIndex * itemheight);

        // With wheeling, the animator eases toward the target and checkBounds runs on each tick;
        // otherwise the offset jumps and is clamped at once.
        if(wheeling) {
            wheeling(goHeight - mScrollY);
        }
        else {
            mScrollY = goHeight;
            this.checkBoundsDirect();
        }
    }

    public void changeRankMotion(int beforeRank, int newRank) {
        if(mMyCard != null) {
            int index = mArray.indexOf(mMyCard);
            mMotionCardRect.set(0, 0, getWidth(), mCardHeight);
            // Puts the floating rect over the user's card row at the current scroll position.
            mMotionCardRect.offsetTo(0, index * (mCardHeight + mCardPadding) + mScrollY);

            motionEnlarge(beforeRank, newRank);
        }
    }

    private void motionEnlarge(final int beforeRank, final int newRank) {
        // Example: board width 1100 and list width 1000 give a scale of (1100 + 100) / 1000 = 1.2.
        float rate = (float)(mPane.mBoard.getWidth() + (mPane.mBoard.getWidth() - getWidth())) / getWidth();
        mMotionCard.set(mMyCard.copyMe(), rate);
        mMyCard.setVisible(false);
        // The real card is hidden, and its height is asked to go from its current value to 0, so
        // the following rows close the gap.
        mMyCard.setHeightMotion(mMyCard.getHeight(), 0);

        mPane.animAdd(new ResAnimAbstract() {

            @Override
            public void touch() {
                mPane.applyUIChanged();
            }

            @Override
            public boolean isComplete() {
                return mMotionCard.enLargeComplete();
            }

            @Override
            public void animAfter() {
                mPane.applyUIChanged();

                mArray.remove(mMyCard);

                RankBoardCard aCard  = mMotionCard.getCard();
                aCard.setVisible(false);

                // Inserts the copy before the first card ranked below newRank, or appends it at
                // the end. The copy stays hidden until motionEnSmall finishes.
                for(int i = 0; i < mArray.size(); ++i) {
                    if(mArray.get(i).mUserData.Rank.Rank > newRank) {
                        mArray.add(i, aCard);
                        break;
                    }
                }
                if(!mArray.contains(aCard)) {
                    mArray.add(aCard);
                }
                mMyCard = aCard;

                mMyCard.setHeightMotion(0, aCard.getHeight());
                // The floating card's target is normally the vertical middle of the view. Near
                // either end of the list the scroll stops at a bound, so the target becomes the
                // card's actual row position instead.
                mMotionCardRectGoY = mHeight / 2.f - mMotionCardRect.height() / 2.f;
                int rowRate = mVisibleRowCount / 2;

                int index = mArray.indexOf(mMyCard);

                if(index < rowRate) {
                    mMotionCardRectGoY = index * (mCardHeight + mCardPadding);
                }
                else if(index >= mArray.size() - rowRate) {
                    mMotionCardRectGoY = mHeight - ((mArray.size() - index) * (mCardHeight + mCardPadding)) + mCardPadding;
                }

                motionScroll(beforeRank, newRank);
            }
        });
    }

    private float mMotionCardRectGoY = 0;
    private RectF mMotionCardRect = new RectF();
    private float _beforeMotionScrollRectTop = 0;

    private void moveMotionRect(int beforeRank, int newRank) {
        // Moves a third of the remaining distance on each call.
        mMotionCardRect.offset(0, (mMotionCardRectGoY - mMotionCardRect.top) / 3.f);

        // progress runs from 1 (start position) down to 0 (target position)
        float prg = (mMotionCardRectGoY - mMotionCardRect.top) / (mMotionCardRectGoY - _beforeMotionScrollRectTop);

        // Eight nested square roots take the 256th root of (1 − prg), so the alpha jumps close to
        // 1 almost at once. For example, 1 − prg = 0.01 gives about 0.982, which makes the alpha
        // about 0.986.
        mViewMyRankingAlpha = ViewRankingAlphaInit + 0.8f * (float)Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(Math.sqrt(1 - prg))))))));
        // Counts the shown rank down in a straight line; for example, prg 0.5 with ranks 20 → 10
        // shows 15.
        mViewMyRanking = (int) (prg * (beforeRank - newRank) + newRank);
    }

    private void motionScroll(final int beforeRank, final int newRank) {
        int index = mArray.indexOf(mMyCard);
        // Starts the eased scroll; its end point, where mScrollGoY equals mScrollY, is the
        // completion signal for this step.
        scrollToIndexCenter(index, true);

        // Records the rect's starting top, which is the reference point for prg in moveMotionRect.
        _beforeMotionScrollRectTop = mMotionCardRect.top;

        mPane.animAdd(new ResAnimAbstract() {

            @Override
            public void touch() {
                mMyCard.touch();
                moveMotionRect(beforeRank, newRank);
            }

            @Override
            public boolean isComplete() {
                return mScrollGoY == mScrollY;
            }

            @Override
            public void animAfter() {
                // Sets the final rank and full alpha directly, because the eased progress may not
                // have reached them yet.
                mViewMyRanking = newRank;
                mViewMyRankingAlpha = 1;
                motionEnSmall(beforeRank, newRank);
            }
        });
    }

    public boolean isMotionComplete() {
        return mIsMotionComplete;
    }

    private boolean mIsMotionComplete = false;

    private void motionEnSmall(final int beforeRank, final int newRank) {
        mMotionCard.enSmall();
        mPane.animAdd(new ResAnimAbstract() {

            @Override
            public void touch() {
                mMyCard.touch();
                moveMotionRect(beforeRank, newRank);
                mPane.applyUIChanged();
            }

            @Override
            public boolean isComplete() {
                return mMotionCard.enSmallComplete();
            }

            @Override
            public void animAfter() {
                mIsMotionComplete = true;
                // Snaps the floating rect to its target, shows the real card, and clears the copy,
                // so rendering no longer draws the motion card.
                mMotionCardRect.offsetTo(0, mMotionCardRectGoY);
                mMyCard.setVisible(true);
                mMotionCard.set(null, 1);
            }
        });
    }

    @Override
    public void recycle() {
        mShadowTop.recycle();
        mShadowBottom.recycle();
    }

    @Override
    public void rendering(Canvas c, long passedTime) {
        // This translate comes before save, so the clip and scroll are undone by restore but the
        // list offset stays for the shadows and the motion card; the last line of the method
        // removes it.
        c.translate(mX, mY);
        c.save();
        c.clipRect(mClipRect);

        c.translate(0, mScrollY);

        // The top shadow grows as content scrolls above the view, measured in card heights.
        mShadowTop.setDrawHeightRate(-mScrollY / mCardHeight);
        RankBoardCard aCard;
        int i = 0;
        float checkH = 0;
        int size = mArray.size();
        // checkH adds the height of every card, hidden ones included, so the user's card keeps
        // whatever height it has during the motion. Only cards that overlap 0..mHeight after
        // scrolling are drawn.
        for(; i< size ; ++i) {
            aCard = mArray.get(i);
            aCard.touch();

            if(aCard.isVisible()) {
                float cardTop = mScrollY + checkH;
                if(mCardHeight + cardTop > 0 && cardTop < mHeight) {
                    c.translate(0, checkH);
                    mRenderer.drawACard(c, passedTime, aCard.mUserData.Rank.Rank, aCard, mMyCard == aCard);
                    c.translate(0, -checkH);
                }
            }
            checkH += aCard.getHeight();
        }

        checkH = checkH - mCardPadding + mScrollY;

        // The bottom shadow grows with the amount of content below the view, measured in card
        // heights.
        mShadowBottom.setDrawHeightRate((checkH - mHeight) / mCardHeight);
        c.restore();

        mShadowTop.rendering(c, passedTime);
        mShadowBottom.rendering(c, passedTime);
        mMotionCard.rendering(c, passedTime, mRenderer, mMotionCardRect);

        c.translate(-mX, -mY);
    }


    private boolean mTouchEnable = false;
    /**
     * The velocity tracker is shared by every touch sequence, and every event is fed to it.
     */
    private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    private float mScrollY = 0;
    private float mScrollGoY = 0;
    private boolean mIsScrolling = false;
    /**
     * A value of -1 marks that no touch is in progress.
     */
    private float mDownY = -1;
    private final float SCROLL_DISTANCE = StudyRoomFunc.convertDpToPixel(10);
    protected RankBoardCard mDownCard;

    public float getScrollY() {return mScrollY; }
    public void scroll(float d) { mScrollY += d; }
    public void wheeling(float d) {
        mScrollGoY = mScrollY + d;
        mAnimator.run();
    }

    public void checkBounds() {
        if(mScrollY > mScrollTopBound) {
            mScrollGoY = mScrollTopBound;
            mAnimator.run();
        }
        else if(mScrollY < mScrollBottomBound) {
            mScrollGoY = mScrollBottomBound;
            mAnimator.run();
        }
    }

    protected void checkBoundsDirect() {
        if(mScrollY > mScrollTopBound) {
            mScrollY = mScrollTopBound;
        }
        else if(mScrollY < mScrollBottomBound) {
            mScrollY = mScrollBottomBound;
        }
    }

    private ZFWAnimator mAnimator;

    private void actionUPWhileScrolling() {
        mDownY = -1;
        // computeCurrentVelocity(1) gives pixels per millisecond, which are scaled by 100 dp. For
        // example, 2 px/ms with 100 dp equal to 300 px gives a fling of 600 px.
        mVelocityTracker.computeCurrentVelocity(1);
        wheeling(mVelocityTracker.getYVelocity() * StudyRoomFunc.convertDpToPixel(100));
        mIsScrolling = false;
    }

    @Override
    public boolean onTouch(View board, MotionEvent event, int action, float tx, float ty) {
        // Converts the touch point to the list's own coordinates.
        tx = tx - mX;
        ty = ty - mY;

        Log.i("XXXXXXXXXXX", action + " <<<");
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mAnimator.stop();

                mDownY = ty;
                mDownCard = findTip(tx, ty - mScrollY);
                mTouchEnable = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if(mTouchEnable) {
                    if(mIsScrolling) {
                        scroll(ty - mDownY);
                        mDownY = ty;
                    }
                    else {
                        // Crossing the 10 dp slop only switches to scrolling. mDownY keeps the
                        // down position, so the next move scrolls by the whole distance, slop
                        // included.
                        if(Math.abs(mDownY - ty) > SCROLL_DISTANCE) {
                            mIsScrolling = true;
                            mDownCard = null;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(mTouchEnable) {
                    if(mIsScrolling) {
                        actionUPWhileScrolling();
                    }
                    else {
                        touchCancel();
                        // A tap while the floating copy is the user's card (the rank motion's
                        // scroll) resumes that scroll, so the motion can complete.
                        if(mMyCard != null && mMotionCard.getCard() == mMyCard) mAnimator.run();
                    }
                    mTouchEnable = false;
                }
                break;
        }
        // Every event is reported as consumed.
        return true;
    }

    protected RankBoardCard findTip(float tx, float ty) {
        return null;
    }

    public void touchCancel() {
        mDownY = -1;
        mDownCard = null;
    }
}
