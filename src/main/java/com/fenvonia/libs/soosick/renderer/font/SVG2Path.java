/*
 * Converts SVG path data that uses only the move, line, cubic and close commands into an Android
 * Path. makePath splits the string into command letters and the coordinate text that follows each
 * one. It passes each text to a helper, which parses it into floats and appends segments to the
 * same Path. Lowercase commands use the relative Path methods.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.StringTokenizer;

/**
 * Convert Bezier Path in SVG format into Path class of Android.
 */
public class SVG2Path {
    private static Matrix matrix = new Matrix();

    public static Path makePath(String bezier){
        final Path result = new Path();
        // With returnDelims true, each delimiter character comes back as its own token, so a
        // command letter is followed by one token holding all its numbers, e.g. "M 1 2 L 3 4"
        // gives "M", " 1 2 ", "L", " 3 4".
        final StringTokenizer tokenizer = new StringTokenizer(bezier, "[m|M|c|C|l|L|z|Z]", true);
        while(tokenizer.hasMoreTokens()){
            // A token whose first character matches no case, such as the space after a final "z ",
            // is skipped.
            char command = tokenizer.nextToken().charAt(0);
            switch (command)
            {
                case 'm':
                    make_M(result, tokenizer.nextToken(), true);
                    break;
                case 'M':
                    make_M(result, tokenizer.nextToken(), false);
                    break;
                case 'c':
                    make_C(result, tokenizer.nextToken(), true);
                    break;
                case 'C':
                    make_C(result, tokenizer.nextToken(), false);
                    break;
                case 'l':
                    make_L(result, tokenizer.nextToken(), true);
                    break;
                case 'L':
                    make_L(result, tokenizer.nextToken(), false);
                    break;
                case 'z':
                    // close-path
                case 'Z':
                    result.close();
                    break;
            }
        }
        return result;
    }
    protected static float[] parsePoses(String s){
        // Numbers must be separated by exactly one comma or space; trimming first keeps the spaces
        // around command letters from adding empty entries.
        final String[] strs = s.trim().split("[,| ]");
        final float[] result = new float[strs.length];
        for(int i = 0; i < strs.length; ++i)
            result[i] = Float.parseFloat(strs[i]);
        return result;
    }
    protected static void make_M(Path p, String s, boolean relativePositionFlag){
        final float[] poses = parsePoses(s);
        // Each pair issues its own move; an odd count throws ArrayIndexOutOfBoundsException on the
        // missing y.
        for(int i = 0; i < poses.length; i += 2){
            if(relativePositionFlag)
                p.rMoveTo(poses[i], poses[i+1]);
            else
                p.moveTo(poses[i], poses[i+1]);
        }
    }
    protected static void make_L(Path p, String s, boolean relativePositionFlag){
        final float[] poses = parsePoses(s);
        for(int i = 0; i < poses.length; i += 2){
            if(relativePositionFlag)
                p.rLineTo(poses[i], poses[i+1]);
            else
                p.lineTo(poses[i], poses[i+1]);
        }
    }
    protected static void make_C(Path p, String s, boolean relativePositionFlag){
        final float[] poses = parsePoses(s);
        // Six numbers per curve: two control points, then the end point.
        for(int i = 0; i < poses.length; i += 6){
            if(relativePositionFlag)
                p.rCubicTo(poses[i], poses[i+1], poses[i+2], poses[i+3], poses[i+4], poses[i+5]);
            else
                p.cubicTo(poses[i], poses[i+1], poses[i+2], poses[i+3], poses[i+4], poses[i+5]);
        }
    }
    /**
     * Translates p in place by (dx, dy) through the shared static matrix.
     */
    public static void PathOffset(Path p, float dx, float dy){
        matrix.reset();
        matrix.setTranslate(dx, dy);
        p.transform(matrix);
    }
}
