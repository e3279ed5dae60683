package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A glyph drawn by Android Path making from string of SVG format.
 * Width of this glyph can be defined automatically, smaller size can be drawn than defined size.(using scale matrix)
 * top-position must be set by 3rd parameter. horizontal position will be indented by zero automatically.
 */
public class VPathGlyph {
    private Path path;
    private final float height;
    private final float width;

    /**
     * The caller's Path is moved in place. topIndentRateByHeight is the fraction of repHeight used
     * as the top offset.
     */
    public VPathGlyph(Path p, float repHeight, float topIndentRateByHeight){
        height = repHeight;
        path = p;
        RectF r = new RectF();
        path.computeBounds(r, true);
        width = r.width();

        Matrix m = new Matrix();
        m.setTranslate(-r.left, -r.top + height * topIndentRateByHeight);
        path.transform(m);
    }
    protected void draw(Canvas c, float x, float y, float font_height, int color){
        c.save();
        // Scale factor from the defined height to the requested one. For example, a height of 100
        // drawn at 25 gives a scale of 0.25.
        final float correct_t = font_height / height;
        c.translate(x, y);
        c.scale(correct_t, correct_t, 0, 0);
        paint.setColor(color);
        c.drawPath(path, paint);
        c.restore();
    }
    protected void draw(Canvas c, float x, float y, float w, float h, int color){
        c.save();
        c.translate(x, y);
        // Width and height scale independently, so the aspect ratio is not kept.
        c.scale(w / width, h / height, 0, 0);
        paint.setColor(color);
        c.drawPath(path, paint);
        c.restore();
    }
    protected float computeWidth(float font_height){
        final float correct_t = font_height / height;
        return this.width * correct_t;
    }

    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
