/*
 * Draws a horizontal bar above content, with a fixed outline path capping the left end, the right
 * end (mirrored) or both, depending on the token type. The constructor shifts the outline so its
 * bounds start at the origin. It then applies the same shift to a second rectangle path, whose top
 * and bottom become the bar's vertical extent. draw fetches the outline scaled to the requested
 * font size from per-size caches that getScaledPath fills lazily. It then draws the end shapes and
 * a rectangle between them in the given colour.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.fenvonia.libs.soosick.parser.LPRawToken;

import java.util.Hashtable;

public class VRendererResourceOverXXX {

    private Path scaledPath;
    private VSizeF scaledSize;

    /**
     * Keyed by font size as an exact float, so each distinct size adds an entry. getScaledPath
     * fills both maps together, so a key in one has a matching entry in the other.
     */
    private Hashtable<Float,Path> pathCache = new Hashtable<Float, Path>();
    private Hashtable<Float,VSizeF> sizeCache = new Hashtable<Float, VSizeF>();
    private final Path basePath;
    private final float baseWidth;
    private final float baseHeight;
    /**
     * Font size at which the outline keeps its unscaled size; scaling elsewhere uses fontSize
     * divided by this value.
     */
    private final float representativeFontSize;
    private final RectF baseBounds;
    private Paint paint;

    protected VRendererResourceOverXXX(float fontSize){

        this.representativeFontSize = fontSize;

        basePath = SVG2Path.makePath("M 810.5 867.40625 L 753.09375 923.09375 L 753.09375 932.40625 L 810.5 988.09375 L 822.1875 977 L 785.6875 937.5 L 831.0625 937.5 L 831.0625 918.1875 L 785.6875 918.1875 L 822.1875 878.5 L 810.5 867.40625 z ");
        Path underLine = SVG2Path.makePath("M 1152.9062 918.09375 L 1152.9062 937.5 L 1190.4062 937.5 L 1190.4062 918.09375 L 1152.9062 918.09375 z ");
        RectF baseOvl = new RectF();
        basePath.computeBounds(baseOvl, true);
        // Shifting by the negated top-left corner moves the outline's bounds to start at (0,0), so
        // its width and height can be read directly.
        float baseXOffset = -1.0f * baseOvl.left, baseYOffset = -1.0f * baseOvl.top;
        SVG2Path.PathOffset(basePath, baseXOffset, baseYOffset);

        baseWidth = baseOvl.width();
        baseHeight = baseOvl.height();

        //for culculate underLine boundsX
        SVG2Path.PathOffset(underLine, baseXOffset, baseYOffset);
        // The second path got the same shift as the outline, so its bounds are in the outline's
        // own coordinates; draw uses only their top and bottom, as the bar's vertical range.
        RectF underLineBounds = new RectF();
        underLine.computeBounds(underLineBounds, true);
        baseBounds = new RectF(underLineBounds);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void draw(Canvas canvas, LPRawToken.TokenType mediaType, float left, float bottom, float width, int colorCode, float fontSize){
        scaledPath = getScaledPath(fontSize);
        scaledSize = getScaledSize(fontSize);

        paint.setColor(colorCode);

        // The bar starts out spanning the whole width centred on left, so left is treated as the
        // centre x, not the left edge.
        float lineLeft = left - width / 2f;
        float lineRight = left + width / 2f;
        if(mediaType == LPRawToken.TokenType.SetOverLeftArrow
            || mediaType == LPRawToken.TokenType.SetOverLeftRightArrow){
            // The bar begins one unit inside the end shape so the two overlap instead of leaving a
            // seam; a 10-wide shape at x 0 starts the bar at 9.
            lineLeft += scaledSize.width - 1f;
            canvas.save();
            canvas.translate(left - width / 2f, bottom - scaledSize.height);
            canvas.drawPath(scaledPath, paint);
            canvas.restore();
        }
        if(mediaType == LPRawToken.TokenType.SetOverRightArrow
            || mediaType == LPRawToken.TokenType.SetOverLeftRightArrow){
            lineRight -= scaledSize.width - 1f;
            canvas.save();

            //do scale/transform and undo 
            canvas.scale(-1f, 1f,
                            left + width / 2f - scaledSize.width / 2f,
                            bottom - scaledSize.height / 2f);
            // The mirror axis above is the centre of the slot from the right end minus the shape's
            // width to the right end. Translating into that slot therefore draws the shape in the
            // same place, flipped horizontally; restore drops both transforms.
            canvas.translate(left + width / 2f - scaledSize.width, bottom - scaledSize.height);
            canvas.drawPath(scaledPath, paint);
            canvas.restore();
        }

        // The bar's top and bottom are the second path's offsets scaled by this factor, measured
        // from the top of the end shapes (bottom minus the scaled height).
        final float scaleFact = (fontSize / representativeFontSize);
        canvas.drawRect(lineLeft,
                        bottom - scaledSize.height + (scaleFact * baseBounds.top),
                        lineRight,
                        bottom - scaledSize.height + (scaleFact * baseBounds.bottom),
                        paint);

    }

    /**
     * Copies the base outline, scales it about the origin, moves its bounds back to (0,0) and
     * caches it with its size; later calls for the same size reuse the stored path. Example:
     * representativeFontSize 20 and fontSize 30 give a factor of 1.5.
     */
    private Path getScaledPath(float fontSize){
        if(!pathCache.containsKey(fontSize)){
            Path p = new Path(basePath);
            final float scaleFact = (fontSize / representativeFontSize);
            float _x = 0f;
            float _y = 0f;
            Matrix matrix = new Matrix();
            matrix.setScale(scaleFact, scaleFact, _x, _y);
            p.transform(matrix);

            RectF scaledBounds = new RectF();
            p.computeBounds(scaledBounds,true);
            SVG2Path.PathOffset(p, -1.0f * scaledBounds.left, -1.0f * scaledBounds.top);
            pathCache.put(fontSize, p);
            sizeCache.put(fontSize, new VSizeF(scaledBounds.width(), scaledBounds.height()));
        }
        return pathCache.get(fontSize);
    }
    /**
     * The size comes from the same computation as the path, so a miss here fills both caches
     * through getScaledPath.
     */
    private VSizeF getScaledSize(float fontSize){
        if(!sizeCache.containsKey(fontSize)){
            getScaledPath(fontSize);
        }
        return sizeCache.get(fontSize);
    }
}
