/*
 * Keeps the star particles and draws each one with a shared star path. The constructor scales the
 * path so its width equals repStarSize and centres its bounding box on the origin. renderingStar
 * then translates, scales and rotates the canvas for each particle. setSize supplies the width and
 * height that particles use for bouncing and removal.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test.effect;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenvonia.app.studyroom2.framework.zfw.SVG2PathMaker;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.concurrent.CopyOnWriteArrayList;

public class PTEffectStarPool {

    private CopyOnWriteArrayList<PTEffectStarInfo> mParticles = new CopyOnWriteArrayList<PTEffectStarInfo>();
    private PTEffectStarInfo info;
    private Paint pStar = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float _scale;

    private Path mStarPath = SVG2PathMaker.makePath("M 110.03125 299.34375 L 109.125 301.15625 L 107.125 301.4375 L 108.5625 302.84375 L 108.21875 304.84375 L 110 303.90625 L 111.78125 304.84375 L 111.4375 302.875 L 112.90625 301.46875 L 110.90625 301.15625 L 110.03125 299.34375 z ");
    private RectF mStarRect = new RectF();

    /**
     * Both are 0 until setSize runs, so before that any star below y = 0 is removed at its next
     * check.
     */
    protected float mWidth;
    protected float mHeight;

    public PTEffectStarPool(float repStarSize) {
        mStarPath.computeBounds(mStarRect, true);
        float sx = repStarSize / mStarRect.width();
        Matrix mmm = new Matrix();
        mmm.setScale(sx, sx);
        mStarPath.transform(mmm);
        // mStarRect is measured before the offset. Its width and height stay correct for
        // renderingStar, even though its position no longer matches the path.
        mStarPath.computeBounds(mStarRect, true);
        StudyRoomFunc.PathOffset(mStarPath, 0 - mStarRect.left - (mStarRect.width() / 2), 0 - mStarRect.top - (mStarRect.height() / 2));
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void renderingStar(Canvas canvas, float cx, float cy, float rotate, float size, int color, float rate) {
        canvas.save();
        canvas.translate(cx, cy);
        // This scale makes the drawn star size pixels wide. For example, repStarSize 100 and size
        // 30 give 0.3.
        _scale = size / mStarRect.width();
        canvas.scale(_scale, _scale, 0, 0);
        canvas.rotate(rotate, 0f, 0f);
        pStar.setColor(color);
        pStar.setAlpha((int) (0xff * 0.8f));
        canvas.drawPath(mStarPath, pStar);
        canvas.restore();
    }

    public int size() {
        return mParticles.size();
    }

    public void Rendering(Canvas canvas) {
        for (int i = mParticles.size() - 1; i >= 0; --i) {
            info = mParticles.get(i);
            if (info.isWillRemove()) {
                mParticles.remove(info);
            } else {
                info.rendering(canvas);
            }

        }
    }

    public void Add(PTEffectStarInfo info) {
        mParticles.add(info);
    }

}
