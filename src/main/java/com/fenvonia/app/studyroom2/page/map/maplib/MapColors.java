/*
 * Fixed ARGB color constants for the map screens, all fully opaque (alpha ff), read by the map
 * items, for example the flag's default color, the grade text and divider, and the connector
 * lines.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

public class MapColors {
    public static final int ColorBG                 = 0xff102534;
    public static final int ColorGradeDefault       = 0xff4a83a3;
    public static final int ColorGradeLine          = 0xff2f6887;
    public static final int ColorBallDefault        = 0xff2d7978;
    /**
     * Same value as ColorBallTrack.
     */
    public static final int ColorBallCurrent        = 0xff2edfdc;
    public static final int ColorBallClear          = 0xffffd400;
    /**
     * Same value as ColorBallFail.
     */
    public static final int ColorBallNeed           = 0xff881a39;
    public static final int ColorBallSelected       = 0xffFFFFFF;
    public static final int ColorBallTrack          = 0xff2edfdc;
    public static final int ColorBallNeedOut        = 0xffff0e3f; //differnt with ColorBallNeed
    public static final int ColorBallFail           = 0xff881a39;

    public static final int ColorGroupBallTitleDefault  = 0xff7d6f5b;
    public static final int ColorGroupBallTitleCurrent  = 0xff185450;
    public static final int ColorGroupBallTitleClear    = 0xff94600e;
    public static final int ColorGroupBallTitleFail     = 0xffc03540;

    public static final int ColorLineDefault        = 0xff113346;
    public static final int ColorLineClear          = 0xffffbf00;
}
