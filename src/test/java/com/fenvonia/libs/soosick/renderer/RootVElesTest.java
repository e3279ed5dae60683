/*
 * Lays out whole LaTeX strings through RootVEles at a fixed size of 40 and checks the resulting
 * sizes: a single letter's height, fraction and script heights, script and brace widths, and
 * matrix size. One test renders into a bitmap with a distinct colour per role, to check that
 * stretched braces land inside the box.
 */
package com.fenvonia.libs.soosick.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootVElesTest {
    /**
     * The single font size used for every layout, so sizes compare directly. For example, a lone
     * letter measures exactly 40 high.
     */
    private static final float SIZE = 40f;

    /**
     * Parses and aligns in one step; width and height are read only after align.
     */
    private static RootVEles aligned(String latex) {
        RootVEles root = new RootVEles(latex, VRendererResource.getInstance());
        root.align(VRendererResource.getInstance(), SIZE);
        return root;
    }

    @Test
    public void layoutStacksFractionsRaisesScriptsAndWrapsBraces() {
        RootVEles x = aligned("x");
        assertTrue(x.width() > 0);
        assertEquals(SIZE, x.height(), 0.01f);

        // The numerator and denominator each take about a font size, so a fraction is more than 80
        // high.
        assertTrue(aligned("\\frac{1}{2}").height() > 2 * SIZE);

        RootVEles squared = aligned("x^2");
        assertTrue(squared.height() > SIZE);
        // The raised 2 is drawn smaller, so x^2 is narrower than the same two characters side by
        // side.
        assertTrue(squared.width() < aligned("x2").width());

        // The two angle braces together must add more than 0.2 × 40 = 8 to the bare x.
        assertTrue(aligned("\\left< x \\right>").width() > x.width() + SIZE * 0.2f);
        assertTrue(aligned("\\sqrt{x}").width() > x.width());
    }

    @Test
    public void matrixTakesTheSizeOfAllItsRowsAndColumns() {
        RootVEles a = aligned("a");
        RootVEles matrix = aligned("\\begin{matrix}a&b\\\\c&d\\end{matrix}");
        assertTrue(matrix.width() > 2 * a.width());
        assertTrue(matrix.height() > 2 * a.height());
    }

    @Test
    public void characterWithoutGlyphTakesNoWidth() {
        // A character the font has no glyph for lays out at width zero.
        assertEquals(0f, aligned("\uE000").width(), 0f);
    }

    @Test
    public void stretchedBracesAreDrawnInsideTheirBox() {
        RootVEles root = aligned("\\left< a \\right>");
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(root.width()), (int) Math.ceil(root.height()),
                Bitmap.Config.ARGB_8888);
        // Only the fourth colour (the brace role) is red; every other role gets a different
        // colour, so red pixels can only come from the braces.
        int brace = 0xFFFF0000;
        root.rendering(new Canvas(bitmap), VRendererResource.getInstance(),
                new VRendererColors(0xFF0000FF, 0xFF00FF00, brace, 0xFFFF00FF, 0xFF00FFFF, 0xFF000000, 0xFF808000));
        int n = 0;
        // Only the left quarter is scanned, where the left brace sits. Any red there shows the
        // brace was drawn inside the bitmap sized to the box.
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth() / 4; x++)
                if (bitmap.getPixel(x, y) == brace) n++;
        assertTrue(n > 0);
    }
}
