/*
 * Draws a rounded progress bar that follows the ready rate reported by LearnServer. A Handler loop
 * ticks every 20 ms: it raises a target rate to the highest value reported so far, moves the shown
 * rate toward it by 0.01 per tick, and redraws. The loop ends when the server reports an init
 * failure or the shown rate reaches 1. The bar stays invisible until a tick finds more than 500 ms
 * have passed since construction, and complete() forces it full.
 */
package com.fenvonia.app.studyroom2.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;
import com.fenvonia.app.studyroom2.model.server.LearnServer;
import com.fenvonia.app.studyroom2.view.Paint4Text;

public class LearnLoadingProgress extends SRCustomViewAbstract {

    private Paint pBG, pProgress;
    private Paint4Text pText;
    private float mRound = 0;
    private RectF mRect, mRectProgress;
    private long mInitTime = 0;
    private SRActivity mSRActivity;
    private float mRate = 0;
    /**
     * Highest ready rate seen so far; it never goes down, so the bar never moves backward even if
     * the reported rate drops.
     */
    private float mGoRate = 0;
    private Handler mHandler;

    public LearnLoadingProgress(Context context) {
        super(context);
        initResources();
    }

    public LearnLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public LearnLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        mRect = new RectF();
        mRectProgress = new RectF();
        mInitTime = System.currentTimeMillis();

        if (getContext() instanceof SRActivity) mSRActivity = (SRActivity) getContext();

        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pProgress = new Paint(Paint.ANTI_ALIAS_FLAG);

        // colors
        pBG.setColor(0x22ffffff);
        pProgress.setColor(0xffffffff);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (System.currentTimeMillis() - mInitTime > 500
                        && getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }

                Log.i("XXX", "rendering -----------------");

                // update
                float rate = LearnServer.GetReadyRate();
                if (rate > mGoRate) {
                    mGoRate = rate;
                }
                // Because each step is capped at 0.01, filling from 0 to 1 takes at least 100
                // ticks, about 2 seconds, however quickly the server becomes ready.
                mRate += 0.01f;
                if (mRate > mGoRate) mRate = mGoRate;

                invalidate();

                if (!LearnServer.IsInitFail() && mRate < 1f) {
                    mHandler.sendEmptyMessageDelayed(0, 20);
                }

                return false;
            }
        });
        mHandler.sendEmptyMessage(0);

        // This runs before the first tick is handled, since sendEmptyMessage only queues the
        // message.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void customDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRound, mRound, pBG);
        // Example: with w=200 and h=20, mRect spans 1 to 199 with width 198, so an mRate of 0.5
        // puts the right edge at 1 + 99 = 100.
        mRectProgress.right = mRectProgress.left + (mRect.width() * (mRate));
        canvas.drawRoundRect(mRectProgress, mRound, mRound, pProgress);
    }

    public void complete() {
        mGoRate = 1f;
        mRate = 1f;
        invalidate();
    }

    @Override
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        mRect.set(1, 1, w - 1, h - 1);
        // Using half the height as the corner radius gives pill-shaped ends; the bar is inset by 1
        // px on each side of the view.
        mRound = mRect.height() / 2;
        mRectProgress.set(mRect);
    }
}
