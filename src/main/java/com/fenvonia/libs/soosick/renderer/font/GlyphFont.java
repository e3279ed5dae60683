/*
 * Builds equation glyphs on demand from the default typeface. The constructor resizes one shared
 * Paint so that the font's height comes out at FontSize, and get(char) turns a character into an
 * outline with that Paint, caching each success in glyphs and each failure in missing so that
 * neither is worked out twice. get(SlashName) first maps a sign name to its character through a
 * fixed static table and then goes through the same cache, so two names for one character share a
 * glyph.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenvonia.libs.soosick.parser.LPEnums;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * The glyph font of the equation renderer: one FGlyph per character, defined at FontSize.
 * Each outline is taken from a typeface at run time (Paint.getTextPath) the first time the
 * character is asked for, laid out so that the font's ascent to descent fills one FontSize, and
 * cached. A named sign (\times, \alpha...) is the glyph of its character.
 * A character the typeface has no glyph for gives null.
 */
public class GlyphFont {
    private static final float DefinedFontSize = 300f;
    /**
     * ComputeSpaceBetweenLetters scales this value linearly to other font sizes.
     */
    private static final float DefinedSpaceBetweenLetters = 6f;

    /**
     * The size the glyph outlines are defined at; FGlyph scales from it, and so does the over-arrow
     * outline of VRendererResourceOverXXX (121 units high, so its head is 0.4 of a font size).
     */
    public final float FontSize = DefinedFontSize;
    /**
     * Spacing put on each side of a glyph, in units of FontSize.
     */
    public final float SpaceBetweenLetters = DefinedSpaceBetweenLetters;

    /**
     * Filled once in the static block and only read after that; box and square map to the same
     * character, so they share one cached glyph.
     */
    private static final Hashtable<LPEnums.SlashName, Character> signs = new Hashtable<LPEnums.SlashName, Character>();
    static {
        signs.put(LPEnums.SlashName.times, '×');
        signs.put(LPEnums.SlashName.div, '÷');
        signs.put(LPEnums.SlashName.pm, '±');
        signs.put(LPEnums.SlashName.neq, '≠');
        signs.put(LPEnums.SlashName.leq, '≤');
        signs.put(LPEnums.SlashName.geq, '≥');
        signs.put(LPEnums.SlashName.Alpha, 'Α');
        signs.put(LPEnums.SlashName.Beta, 'Β');
        signs.put(LPEnums.SlashName.Gamma, 'Γ');
        signs.put(LPEnums.SlashName.Delta, 'Δ');
        signs.put(LPEnums.SlashName.Epsilon, 'Ε');
        signs.put(LPEnums.SlashName.Zeta, 'Ζ');
        signs.put(LPEnums.SlashName.Eta, 'Η');
        signs.put(LPEnums.SlashName.Theta, 'Θ');
        signs.put(LPEnums.SlashName.alpha, 'α');
        signs.put(LPEnums.SlashName.beta, 'β');
        signs.put(LPEnums.SlashName.gamma, 'γ');
        signs.put(LPEnums.SlashName.delta, 'δ');
        signs.put(LPEnums.SlashName.epsilon, 'ε');
        signs.put(LPEnums.SlashName.zeta, 'ζ');
        signs.put(LPEnums.SlashName.eta, 'η');
        signs.put(LPEnums.SlashName.theta, 'θ');
        signs.put(LPEnums.SlashName.rightarrow, '→');
        signs.put(LPEnums.SlashName.pi, 'π');
        signs.put(LPEnums.SlashName.star, '★');
        signs.put(LPEnums.SlashName.box, '□');
        signs.put(LPEnums.SlashName.square, '□');
        signs.put(LPEnums.SlashName.blacksquare, '■');
        signs.put(LPEnums.SlashName.bullet, '●');
        signs.put(LPEnums.SlashName.triangle, '△');
        signs.put(LPEnums.SlashName.circ, '○');
        signs.put(LPEnums.SlashName.therefore, '∴');
        signs.put(LPEnums.SlashName.angle, '∠');
        signs.put(LPEnums.SlashName.bot, '⊥');
        signs.put(LPEnums.SlashName.equiv, '≡');
        signs.put(LPEnums.SlashName.sim, '∼');
        signs.put(LPEnums.SlashName.backsim, '∽');
    }

    /**
     * Only touched inside the synchronized get(char), which also guards missing and the shared
     * paint.
     */
    private final Hashtable<Character, FGlyph> glyphs = new Hashtable<Character, FGlyph>();
    /**
     * Characters whose outline came back empty, so later lookups return null at once without
     * building the path again.
     */
    private final HashSet<Character> missing = new HashSet<Character>();
    private final Paint paint;
    /**
     * Distance from the top of the glyph box down to the baseline, the y at which every outline is
     * drawn.
     */
    private final float baseline;

    public GlyphFont() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(FontSize);
        // Sized so that ascent to descent spans FontSize, the height every glyph box gets.
        final Paint.FontMetrics fm = paint.getFontMetrics();
        // Font metrics scale in proportion to text size, so setting the size to FontSize² / span
        // makes the span equal FontSize, e.g. a span of 350 at size 300 gives size about 257.1 and
        // a span of 300.
        final float span = fm.descent - fm.ascent;
        // A span that is not positive would give a division by zero or a negative size, so the
        // size stays at FontSize.
        if (span > 0) {
            paint.setTextSize(FontSize * FontSize / span);
        }
        // Read again after the resize so the baseline matches the final text size; ascent is
        // negative, hence the sign flip.
        baseline = -paint.getFontMetrics().ascent;
    }

    public float getFontSize() {
        return FontSize;
    }

    public static float ComputeSpaceBetweenLetters(float fontSize) {
        // E.g. a font size of 50 gives 6 * 50 / 300 = 1.
        return DefinedSpaceBetweenLetters * fontSize / DefinedFontSize;
    }

    public boolean has(LPEnums.SlashName sn) {
        // Builds and caches the glyph as a side effect, so a later get costs only a lookup.
        return get(sn) != null;
    }

    public FGlyph get(LPEnums.SlashName sn) {
        final Character ch = signs.get(sn);
        // A name with no entry in signs gives null without touching the glyph cache.
        return ch == null ? null : get(ch.charValue());
    }

    /**
     * Synchronized because the two caches and the Paint are shared, and getTextPath changes no
     * state that one caller could see half-done.
     */
    public synchronized FGlyph get(char ch) {
        FGlyph glyph = glyphs.get(ch);
        if (glyph == null && !missing.contains(ch)) {
            final String s = String.valueOf(ch);
            final Path path = new Path();
            // A character the typeface lacks leaves path empty, so it falls into the same missing
            // branch as a character whose outline has no contours.
            if (paint.hasGlyph(s)) {
                paint.getTextPath(s, 0, 1, 0, baseline, path);
            }
            if (path.isEmpty()) {
                missing.add(ch);
                return null;
            }
            final RectF r = new RectF();
            // Exact bounds, so r.top is the true top of the ink rather than an estimate.
            path.computeBounds(r, true);
            // FGlyph moves the outline's top to the given indent, so its own top keeps it in place.
            glyph = new FGlyph(this, path, r.top);
            glyphs.put(ch, glyph);
        }
        return glyph;
    }
}
