package com.fenvonia.libs.soosick.renderer.font;

/**
 * The short name some renderers use for GlyphFont's static measures.
 */
public final class F {
    private F() {
    }

    public static float ComputeSpaceBetweenLetters(float fontSize) {
        return GlyphFont.ComputeSpaceBetweenLetters(fontSize);
    }
}
