/*
 * Lazily creates one shared resource set: a GlyphFont, plus brace and VRendererResourceOverXXX
 * helpers built at the font's own size. Character drawing and width lookups go through the font by
 * char or by SlashName. A missing glyph draws nothing and measures 0, so layout continues without
 * it.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;

import com.fenvonia.libs.soosick.parser.LPEnums;

public class VRendererResource{
    private GlyphFont font;
    private VRendererResource(){
        font = new GlyphFont();

        mBrace = new VRendererResourceBrace(font.getFontSize());
        mOverXXX = new VRendererResourceOverXXX(font.getFontSize());
    }
    public static VRendererResource me = null;
    /**
     * The first call builds the instance; later calls return that same one, so every caller shares
     * its font and glyph caches.
     */
    public static VRendererResource getInstance(){
        if(me == null)
            me = new VRendererResource();

        return me;
    }

    public final VRendererResourceOverXXX mOverXXX;
    public final VRendererResourceBrace mBrace;

    public boolean hasFont(LPEnums.SlashName slash){
        return font.has(slash);
    }

    public void drawChar(Canvas c, float x, float y, char ch, float size_y, int color){
        final FGlyph glyph = font.get(ch);
        if(glyph != null)
            glyph.draw(c, x, y, size_y, color);
    }
    public void drawChar(Canvas c, float x, float y, LPEnums.SlashName sn, float size_y, int color){
        final FGlyph glyph = font.get(sn);
        if(glyph != null)
            glyph.draw(c, x, y, size_y, color);
    }

    public float computeWidth(char c, float size_y){
        final FGlyph gray = font.get(c);
        if(gray != null)
            return gray.computeWidth(size_y);
        else
            return 0;
    }
    public float computeWidth(LPEnums.SlashName sn, float size_y){
        final FGlyph gray = font.get(sn);
        if(gray != null)
            return gray.computeWidth(size_y);
        else
            return 0;
    }
    /**
     * Returns 0.118 of font_height, e.g. 20 gives 2.36; it needs no instance.
     */
    static public float ComputeLineSize(float font_height) {
        return font_height * 0.118f;
    }
}
