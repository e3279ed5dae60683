/*
 * Holds a per-character table of glyph paths, which the private constructor creates empty.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Path;

import java.util.Hashtable;

/**
 * Container of glyph paths.
 */
public class VFonts {
    private Hashtable<Character, Path> glyphs;

    private VFonts(){
        glyphs = new Hashtable<Character, Path>();

    }
}
