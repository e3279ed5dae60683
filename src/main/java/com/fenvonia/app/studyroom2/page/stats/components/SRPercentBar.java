/*
 * Draws a horizontal bar with rounded corners, a gradient fill proportional to a rate and a
 * percentage label near its left end. set stores colours, converts the rate to a whole percent and
 * builds text paths for the number and the percent sign. align fits the bar rectangles, fill
 * gradient, corner radius and both text paths to the current view size and is rerun by
 * sizeChanged; customDraw only paints what align prepared.
 */
package com.fenvonia.app.studyroom2.page.stats.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.fenvonia.app.studyroom2.framework.SRCustomViewAbstract;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class SRPercentBar extends SRCustomViewAbstract {

    private Paint pBG;
    private Paint pFG;
    private Paint pSign;
    private Paint pValue;
    private Path mPathPercentValue = new Path();
    private Path mPathPercentSign = new Path();
    /**
     * Whole percent, 0 to 100 for rates in 0..1; it sets both the fill width and the label.
     */
    private int mRate;
    private float mRound = 0;
    private RectF mRectBG = new RectF();
    private RectF mRectFG = new RectF();

    public SRPercentBar(Context context) {
        super(context);
        initResources();
    }

    public SRPercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public SRPercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pFG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pValue = new Paint(Paint.ANTI_ALIAS_FLAG); ;
        pSign = new Paint(Paint.ANTI_ALIAS_FLAG); ;
    }

    public void set(int bgColor, int fgColor, int textColor, float rate){
        pBG.setColor(bgColor);
        pFG.setColor(fgColor);
        pValue.setColor(textColor);
        pSign.setColor(textColor);

        pValue.setTypeface(FontUtil.GetSRFontTypeFace(getContext(), FontUtil.FontType.NotoBlack));

        // rate(0~1)를 정수 퍼센트 값으로 변환
        mRate = Math.round(1000f*rate)/10;
        String percentValue = mRate+"";

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);;
        // This size is rescaled in align; only the typeface's glyph shapes carry over into the
        // path.
        p.setTextSize(StudyRoomFunc.convertDpToPixel(36));
        p.setTypeface(FontUtil.GetSRFontTypeFace(getContext(), FontUtil.FontType.NotoBlack));

        p.getTextPath(percentValue, 0, percentValue.length(), 0, 0, mPathPercentValue);
        p.getTextPath("%", 0, 1, 0, 0, mPathPercentSign);

        align();
    }

    @Override
    protected void customDraw(Canvas c) {
        c.drawRoundRect(mRectBG, mRound, mRound, pBG);

        // Clipping the full rounded rectangle to the fill width keeps the fill's left corners
        // round while its right edge is cut straight at the percentage.
        c.save();
            c.clipRect(mRectFG);
            c.drawRoundRect(mRectBG, mRound, mRound, pFG);
        c.restore();

        c.drawPath(mPathPercentValue, pValue);
        c.drawPath(mPathPercentSign, pSign);
    }

    @Override
    protected void sizeChanged(int w, int h, int oldw, int oldh) {
        if (w>0) {
            align();
        }
    }

    private void align(){
        if (getWidth()>0) {
            mRectBG.set(0f, 0f, getWidth(), getHeight());
            mRectFG.set(0f, 0f, getWidth() * (mRate / 100f), getHeight());
            // The gradient spans exactly the fill width, so both end colours show at any
            // percentage; the clip hides the mirrored repeat beyond it.
            pFG.setShader(new LinearGradient(0f, 0f, getWidth() * (mRate / 100f), 0f, 0xff33bf59, 0xff25de58, Shader.TileMode.MIRROR));

            mRound = mRectBG.height() * 0.1f;

            // Example: height 50 gives corner radius 5, number text 20 high, sign 10 high and a
            // left inset of 10.
            float fontValueSize = mRectBG.height() * 0.4f;
            float fontSignSize = fontValueSize * 0.5f;

            RectF rectValue = new RectF();
            mPathPercentValue.computeBounds(rectValue, true);
            float scale = fontValueSize / rectValue.height();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            mPathPercentValue.transform(matrix);

            mPathPercentValue.computeBounds(rectValue, true);
            // Left inset is 20% of the height; the number is centred vertically in the bar.
            mPathPercentValue.offset(mRectBG.left+mRectBG.height()*0.2f-rectValue.left, (mRectBG.height()-rectValue.height())/2f-rectValue.top);
            mPathPercentValue.computeBounds(rectValue, true);

            RectF rectSign = new RectF();
            mPathPercentSign.computeBounds(rectSign, true);

            scale = fontSignSize / rectSign.height();
            matrix.reset();
            matrix.setScale(scale, scale);
            mPathPercentSign.transform(matrix);

            mPathPercentSign.computeBounds(rectSign, true);
            // The sign follows the number after a gap of a tenth of its own height, with its
            // bottom on the number's bottom.
            mPathPercentSign.offset(rectValue.right+rectSign.height()*0.1f-rectSign.left, rectValue.bottom - rectSign.height() - rectSign.top);
        }
    }
}
