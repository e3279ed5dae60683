package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Hashtable;

/**
 * A shape drawn by Android Path making from string of SVG format.
 * The path is scaled to the representative height, and scaled again to the requested width and height when drawn.
 * The path is moved so that its left edge is at zero and its top at height * indent rate.
 */
public class VPathShape {
    private Path path;
    private final float height;
    private final float width;
    private final float margin;
    private final float totalWidth;

    /**
     * A two-level cache keyed by the exact width and height floats. It is never cleared, so every
     * new size adds another Path.
     */
    private Hashtable<Float, Hashtable<Float, Path>> pathCache = new Hashtable<Float, Hashtable<Float, Path>>();
    public Path getPath(float width, float height) {
        if(! pathCache.containsKey(width))
            pathCache.put(width, new Hashtable<Float, Path>());

        if(! pathCache.get(width).containsKey(height)){
            final Path p = new Path(path);
            final Matrix m = new Matrix();
            // The x scale divides by totalWidth, which includes the margins, so the outline fills
            // less than the requested width.
            m.setScale(width / totalWidth, height / this.height, 0f, 0f);
            p.transform(m);
            pathCache.get(width).put(height, p);
        }
        return pathCache.get(width).get(height);
    }

    public VPathShape(Path p, float repHeight){
        this(p, repHeight, 0f);
    }
    /**
     * The path is first scaled uniformly so that its height equals repHeight. A path with zero
     * height would divide by zero.
     */
    public VPathShape(Path p, float repHeight, float indentRate){
        path = p;

        RectF r = new RectF();
        path.computeBounds(r, true);

        Matrix m = new Matrix();
        float repScale = repHeight / r.height();
        m.setScale(repScale, repScale);
        path.transform(m);
        path.computeBounds(r, true);

        height = r.height();
        width = r.width();
        // The margin is 10% of repHeight on each side. For example, with repHeight 100 and width
        // 40, totalWidth is 60.
        margin = repHeight * 0.1f;
        totalWidth = width + margin * 2f;

        // The path is moved so that its left edge is at zero and its top at height * indent rate,
        // where draw() places it.
        m = new Matrix();
        m.setTranslate(-r.left, -r.top + height * indentRate);
        path.transform(m);
    }
    protected void draw(Canvas c, float x, float y, float x_max, float y_max, int color){
        c.save();
        c.translate(x, y);
        paint.setColor(color);
        final Path p = this.getPath(x_max, y_max);
        c.drawPath(p, paint);
        c.restore();
    }
    protected float computeWidth(float font_height){
        // This uses totalWidth, so the margins are part of the reported width.
        final float correct_t = font_height / height;
        return this.totalWidth * correct_t;
    }

    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
