package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Hashtable;

/**
 * Drawable Glyph which core data is Path formed by Glyph.
 * This class will calculate minimal-bond of Path and indent it to (0, 0).
 * e.g.)
 * [(0,0)  x---> ]
 *   y
 *   |
 *  \|/
 *
 */
public class FGlyph {
    /**
     * core data of Glyph.
     * Path must be indented to (0, 0)
     */
    private final Path path;

    /**
     * The width of Path. Calculate from Left and Right of minimal-bond of Path and spacing between leters.
     */
    private final float glyphWidth;

    /**
     * Scaled Path is expensive calculation so it is stored in Hashtable to cache it.
     */
    private Hashtable<Float, Path> scaledPaths = new Hashtable<Float, Path>();

    /**
     * a font in which this Glyph is included. Use this instance to get Spacing between letters and Font Size.
     */
    private GlyphFont font;

    /**
     * The path passed in is transformed in place, so the caller's Path object ends up shifted too.
     * topIndentRateByDefinedFontSize is added directly to y, in the units of the defined font
     * size.
     */
    public FGlyph(GlyphFont f, Path renderPath, float topIndentRateByDefinedFontSize){
        font = f;
        path = renderPath;
        final RectF r = new RectF();
        path.computeBounds(r, true);
        final float lettersSpace = font.SpaceBetweenLetters;
        // Letter spacing is counted on both sides, so a glyph 40 wide with spacing 5 reports a
        // width of 50.
        glyphWidth = r.width() + 2 * lettersSpace;

        /*
        Move Path to (0, 0) not (left, top) of bounding box.
         */
        final Matrix m = new Matrix();
        // Shifting by +lettersSpace leaves the left spacing inside the glyph, so the visible
        // outline starts at x = lettersSpace, not at x = 0.
        m.setTranslate(-r.left + lettersSpace, -r.top + topIndentRateByDefinedFontSize);
        path.transform(m);
    }

    /**
     * @param font_size .
     * @return Scaled Path.
     */
    private Path scaledPath(float font_size){
        // The cache key is the exact float, so 12.0f and 12.000001f produce two separate cached
        // paths. The cache is never cleared and grows with each distinct size.
        if(! scaledPaths.containsKey(font_size)) {
            final Path p = new Path(this.path);
            final Matrix m = new Matrix();
            // Scaling is about (0, 0), so the top-left indent scales along with the outline. For
            // example, with FontSize 100 and font_size 20, the scale is 0.2.
            final float scale = font_size / font.FontSize;
            m.setScale(scale, scale, 0, 0);
            p.transform(m);
            scaledPaths.put(font_size, p);
        }
        return scaledPaths.get(font_size);
    }

    /**
     * The paint is shared and static, so its color is set on every call. Drawing from several
     * threads at once could mix up colors.
     */
    protected void draw(Canvas c, float x, float y, float font_size, int color){
        c.save();
        c.translate(x, y);
        paint.setColor(color);
        c.drawPath(this.scaledPath(font_size), paint);
        c.restore();
    }

    /**
     * Width scales linearly with the font size, so a glyphWidth of 50 at FontSize 100 gives 10 for
     * a height of 20.
     */
    protected float computeWidth(float font_height){
        final float correct_t = font_height / font.FontSize;
        return glyphWidth * correct_t;
    }

    //
    // Static Parts
    //
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
}
