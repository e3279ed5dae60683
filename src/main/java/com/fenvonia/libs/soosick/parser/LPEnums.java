/*
 * Holds two name tables for the parser: SlashName lists backslash command names and BraceType
 * lists delimiter kinds. Each lookup maps a string to the constant with exactly that name and
 * falls back to unknown or none for anything else. Matching is case-sensitive, so Alpha and alpha
 * are different constants.
 */
package com.fenvonia.libs.soosick.parser;

public class LPEnums
{


    public enum SlashName
    {
        unknown,

        //*Symbol_operators
        times,  //"\\times", // ×
        div,    //"\\div", // ÷
        pm,     // ±
        neq,    // ≠
        leq,    // ≤
        geq,    // ≥

        Alpha,
        Beta,
        Gamma,
        Delta,
        Epsilon,
        Zeta,
        Eta,
        Theta,

        braceleftbar,
        bracerightbar,
        braceleftarc,  // '\\left('
        bracerightarc,
        braceleftwave,
        bracerightwave,
        braceleftbox,  // '\\left['  // will do ... `;; `[' exist?
        bracerightbox,

        alpha,
        beta,
        gamma,
        delta,
        epsilon,
        zeta,
        eta,
        theta,

        rightarrow,
        pi,

        star,
        box,
        square,
        blacksquare,
        bullet,
        triangle,
        circ,
        therefore,

        angle,

        bot,

        text,
        frac,
        overset,
        sqrt,
        dot,
        hat,
        widehat,
        boxed,
        over,
        overline,
        bar,
        overleftarrow,
        overrightarrow,
        overleftrightarrow,


        /**
         * ASourcePrepare writes this prefix followed by a BraceType name, for example braceleft
         * plus arc gives braceleftarc, and LPRawToken.MakeSlashFuncToken splits that name back
         * apart.
         */
        braceleft,  // prefix of '\\left' brace tokens
        braceright,

        frown,
        cdots,
        equiv,
        sim,
        backsim,



    ;

        /**
         * valueOf throws IllegalArgumentException for an undeclared name, and that is caught here.
         * A null name throws NullPointerException instead, which is not caught.
         */
        public static SlashName lookup(String str)
        {
            try {
                return SlashName.valueOf(str);
            } catch( IllegalArgumentException e ) {
                return SlashName.unknown;
            }
        }
    }

    public enum BraceType
    {
        none,
        arc,   // \\left(
        box,   // '\\left[' // will do ... `;; `[' exist?
        bar,   // '\\left|'
        wave,  // '\\left{
        angle, // left:'\\langle' right:'\\rangle

        dot,   // '\\left.', without render value

        floor,
        ceil,

        ;

        public static BraceType lookup(String str)
        {
            try {
                return BraceType.valueOf(str);
            } catch( IllegalArgumentException e ) {
                return BraceType.none;
            }
        }
    }
}
