/*
 * An overlay view that plays feedback when an answer button is picked. A correct answer bursts a
 * growing number of coloured stars, and a wrong one starts a crack effect; each plays its own
 * sound. customDraw renders the star pool, then the crack pool. A Handler loop invalidates the
 * view every 20 ms while running, and once both pools are empty it keeps ticking for MinStarCount
 * more frames before stopping. Only the star pool gets the view size; each crack receives its
 * bounds when created.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Window;

import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;
import com.fenvonia.app.studyroom2.framework.SoundFXManager;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PTEffectView extends SRCustomViewAbstract {

    public static final int COLOR_BLACK = 0xFF643C28;
    public static final int COLOR_PUPPLE = 0xFF8D7699;
    public static final int COLOR_BLUE = 0xFF6CA099;

    public static final int COLOR_WHITE = 0xFFB2AF94;
    public static final int COLOR_NAVY = 0xFF4E716E;

    public static final int COLOR_PLUM = 0xFFBE4A5B;
    public static final int COLOR_GREEN = 0xFF70BB9F;
    public static final int COLOR_RED = COLOR_PLUM;
    public static final int COLOR_ORANGE = 0xFFE9A742;

    /**
     * The palette that star colours are picked from at random.
     */
    private static final int[] COLORS = new int[]{0xFFFF815F, 0xFFFFD511, 0xFF83B7FE, 0xFFFF9421, 0xFF5CD8C2, 0xFFFF8498, 0xFFBA9FFF, 0xFFA5E25E};

    private PTEffectStarPool mStarPool;

    private PTEffectCrackPool mCrackPool;

    private SoundFXManager mSound;

    private static final int MinStarCount = 10;
    private Handler mHandler;
    private boolean mHandlerIsRunning = false;
    /**
     * Empty ticks left before the loop stops. Each run call resets it to MinStarCount.
     */
    private int mMoreCount = MinStarCount;

    public PTEffectView(Context context) {
        super(context);
        initResources();
    }

    public PTEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public PTEffectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private int mContinuousCorrectCount = 0;//연속정답갯수
    private int mContinuousWrongCount = 0;// 연속오답갯수

    private void initResources() {
        mSound = SoundFXManager.getInstance(getContext());
        mStarPool = new PTEffectStarPool(StudyRoomFunc.convertDpToPixel(100));
        mCrackPool = new PTEffectCrackPool();

        mHandler = new Handler(new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                invalidate();
                if (mHandlerIsRunning) {
                    // 비워야하는 시점임
                    if (0 == mStarPool.size() && 0 == mCrackPool.size()) {
                        if (0 < mMoreCount) {
                            --mMoreCount;
                        } else {
                            mHandlerIsRunning = false;
                        }
                    }

                    // Rescheduling only while running keeps one message in flight. run posts a new
                    // one only when the loop has already stopped.
                    mHandler.sendEmptyMessageDelayed(0, 20);
                }
                return false;
            }
        });
    }

    public void run() {
        mMoreCount = MinStarCount;
        if (!mHandlerIsRunning) {
            mHandlerIsRunning = true;
            mHandler.sendEmptyMessage(0);
        }
    }

    public void effectSelectAnswerButton(float x, float y, float radius, boolean isCorrect) {
        Rect rect = new Rect();
        // The context must be an Activity. The visible frame's top is taken as the status bar
        // height and subtracted from y.
        Window win = ((Activity)getContext()).getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        RectF mBounds = new RectF(0.0f, 0.0f, getWidth(), getHeight());

        if (isCorrect) {
            Pang(x, y-statusBarHeight, radius);
        } else {
            Crack(x, y-statusBarHeight, radius * 1.3f, mBounds);
        }
        run();
    }


    @Override
    protected void customDraw(Canvas canvas) {
        mStarPool.Rendering(canvas);
        mCrackPool.Rendering(canvas);
    }

    @Override
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        mStarPool.setSize(w, h);
    }


    public void Pang(float atX, float atY, float radius) {

        mContinuousCorrectCount++;
        mContinuousWrongCount = 0;
        // The count doubles once per consecutive correct answer. A streak of 1 gives 20, 2 gives
        // 40, 4 gives 160, and 5 reaches 320, which is capped to 300.
        int particleCount = MinStarCount;
        // stop doubling once past the cap so the count cannot overflow
        for (int i = 0; i < mContinuousCorrectCount && particleCount <= 300; ++i) {
            particleCount *= 2;
        }

        particleCount = 0 == particleCount ? MinStarCount : particleCount > 300 ? 300 : particleCount;

        // Launch speeds grow by 10% for each extra correct answer, up to 1.7 at a streak of 8.
        float sizeScale = 1.0f + (0.1f * (mContinuousCorrectCount - 1));
        if (sizeScale > 1.7f) {
            sizeScale = 1.7f;
        }
        Matrix m = new Matrix();
        for (int i = 0; i < particleCount; ++i) {
            m.reset();
            // The launch direction comes from rotating a point one radius above the tap by a
            // random angle drawn from the -250 to -80 degree range.
            m.setRotate(StudyRoomFunc.MAKE_RANDOM_INT(-80 - 170, -80), atX, atY);
            float[] pts = {atX, atY - radius};
            m.mapPoints(pts);

            float vx = (float) (((pts[0] - atX) * 3.0f * (Math.random() - 0.5)));
            vx *= sizeScale;
            // The offset is scaled by a random negative factor, so a point below the tap launches
            // upward.
            float vy = (float) (((pts[1] - atY) * 3.0f * (0 - Math.random())));// 위로
            vy *= sizeScale;

            // Any crack still showing is force-removed whenever stars are launched.
            mCrackPool.clear();
            mStarPool.Add(new PTEffectStarInfo(mStarPool,
                    StudyRoomFunc.MAKE_RANDOM_INT(0, 1),
                    COLORS[StudyRoomFunc.MAKE_RANDOM_INT(0, COLORS.length - 1)],
                    atX,
                    atY,
                    (int) ((radius / 2.0f) + (radius / 2.0f) * Math.random()),
                    vx,
                    vy
            ));
        }

        mSound.pang();
    }

    public void Crack(float x, float y, float radius, RectF mBounds) {
        mContinuousCorrectCount = 0;
        mContinuousWrongCount++;
        // Adding a crack force-removes any older ones. The wrong-answer streak is passed on to the
        // crack.
        mCrackPool.Add(new PTEffectCrack(x, y, radius, mBounds,
                mContinuousWrongCount));
        mSound.broken();
    }
}
