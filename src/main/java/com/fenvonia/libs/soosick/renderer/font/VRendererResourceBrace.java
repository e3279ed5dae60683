/*
 * Maps brace characters to brace types and holds a left and a right VPathShape for each type,
 * built from fixed SVG outlines. The character tables are static and shared. The shape tables are
 * filled once in the constructor, with each outline scaled to the representative height passed in.
 * Callers test a character with IsLeftBrace or IsRightBrace, turn it into a BraceType with the
 * matching getter, then call computeWidth and drawBrace with that type and side. Both methods look
 * up the same shape, so a type never registered in the constructor fails in both.
 */
package com.fenvonia.libs.soosick.renderer.font;

import android.graphics.Canvas;
import android.graphics.Path;

import com.fenvonia.libs.soosick.parser.LPEnums;

import java.util.Hashtable;

/**
 * Brace Holder to entirely renderer width and height of a Brace.
 */
public class VRendererResourceBrace {
    /**
     * Each side has its own constant, but the bar uses '|' for both, so the character alone cannot
     * tell a left bar from a right one.
     */
    public final static char BraceCharLeftArc   = '(';
    public final static char BraceCharRightArc  = ')';
    public final static char BraceCharLeftWave  = '{';
    public final static char BraceCharRightWave = '}';
    public final static char BraceCharLeftBox   = '[';
    public final static char BraceCharRightBox  = ']';
    public final static char BraceCharLeftBar   = '|';
    public final static char BraceCharRightBar  = '|';

    /**
     * Lookup from brace character to type, filled once by the static block below; the angle type
     * has no character entry, so it is reached only by passing its BraceType directly.
     */
    private static Hashtable<Character, LPEnums.BraceType> leftBraces = new Hashtable<Character, LPEnums.BraceType>();
    private static Hashtable<Character, LPEnums.BraceType> rightBraces = new Hashtable<Character, LPEnums.BraceType>();

    /**
     * Per-instance shapes keyed by type, one table per side, filled only in the constructor
     * through putShapes.
     */
    private Hashtable<LPEnums.BraceType, VPathShape> leftShapes;
    private Hashtable<LPEnums.BraceType, VPathShape> rightShapes;
    /**
     * The height each outline is scaled to when its VPathShape is built.
     */
    private final float repHeight;

    static{
        leftBraces.put(BraceCharLeftArc, LPEnums.BraceType.arc);
        rightBraces.put(BraceCharRightArc, LPEnums.BraceType.arc);

        leftBraces.put(BraceCharLeftWave, LPEnums.BraceType.wave);
        rightBraces.put(BraceCharRightWave, LPEnums.BraceType.wave);

        leftBraces.put(BraceCharLeftBox, LPEnums.BraceType.box);
        rightBraces.put(BraceCharRightBox, LPEnums.BraceType.box);

        // Because '|' is in both tables, IsLeftBrace and IsRightBrace both return true for it; the
        // caller decides which side it is.
        leftBraces.put(BraceCharLeftBar, LPEnums.BraceType.bar);
        rightBraces.put(BraceCharRightBar, LPEnums.BraceType.bar);
    }
    public static boolean IsLeftBrace(char c){
        return leftBraces.containsKey(c);
    }
    public static boolean IsRightBrace(char c){
        return rightBraces.containsKey(c);
    }
    /**
     * Returns null for a character that is not a left brace; the right-side getter behaves the
     * same way.
     */
    public static LPEnums.BraceType getLeftBraceType(char c){
        return leftBraces.get(c);
    }
    public static LPEnums.BraceType getRightBraceType(char c){
        return rightBraces.get(c);
    }
    /**
     * The indent rate of 0 puts the top of each shape at the top of its box.
     */
    private void putShapes(LPEnums.BraceType bt, Path left_shape, Path right_shape){
        // Each VPathShape transforms the given Path in place: it scales the path so its bounding
        // height equals repHeight, moves its left edge to zero and reserves a margin of a tenth of
        // repHeight on each side of its width.
        leftShapes.put(bt, new VPathShape(left_shape, repHeight, 0f));
        rightShapes.put(bt, new VPathShape(right_shape, repHeight, 0f));
    }

    /**
     * The outline coordinates below are absolute positions. Their offsets do not matter because
     * VPathShape moves each outline's bounds to the origin, so only their proportions reach the
     * screen. For example, the left box spans 82.625 by 346.21875 units, so at repHeight R it
     * becomes about 0.239R wide plus 0.2R of margin, and computeWidth(h) returns about 0.439h.
     */
    protected VRendererResourceBrace(float repSize){
        repHeight = repSize;

        leftShapes = new Hashtable<LPEnums.BraceType, VPathShape>();
        rightShapes = new Hashtable<LPEnums.BraceType, VPathShape>();

        // arc brace paths
        final Path PathLeftArc = SVG2Path.makePath
                ("M 6376.9062 881.28125 "
                + "C 6352.4063 890.28125 6327.2125 902.175 6302.8125 940.875 "
                + "C 6281.0125 978.675 6276 1013.2938 6276 1058.0938 "
                + "C 6276 1103.0937 6284.9063 1141.6 6302.4062 1174 "
                + "C 6319.3062 1205 6348.6063 1225.0938 6376.9062 1234.5938 "
                + "L 6380.3125 1220.2812 "
                + "C 6359.8125 1207.2813 6343.8 1190.575 6333 1162.375 "
                + "C 6322.2 1134.275 6317.9062 1102.0875 6317.9062 1058.6875 "
                + "C 6317.9062 1016.7875 6322.4125 981 6333.3125 953 "
                + "C 6343.1125 928.3 6356.9063 911.19375 6380.9062 895.59375 "
                + "L 6376.9062 881.28125 "
                + "z");
        // The right arc has nearly the same bounds as the left arc, about 104.9 by 353.3 units, so
        // both sides measure the same width.
        final Path PathRightArc = SVG2Path.makePath
                ("M 6467.1875 881.1875 "
                + "L 6463.8125 895.5 "
                + "C 6484.3125 908.5 6500.2938 925.175 6511.0938 953.375 "
                + "C 6521.8937 981.475 6526.1875 1013.6938 6526.1875 1057.0938 "
                + "C 6526.1875 1098.9937 6521.7125 1134.7813 6510.8125 1162.7812 "
                + "C 6501.0125 1187.4812 6487.1875 1204.5875 6463.1875 1220.1875 "
                + "L 6467.1875 1234.5 "
                + "C 6491.6875 1225.5 6516.9125 1213.575 6541.3125 1174.875 "
                + "C 6563.1125 1137.075 6568.0938 1102.4875 6568.0938 1057.6875 "
                + "C 6568.0938 1012.6875 6559.1875 974.18125 6541.6875 941.78125 "
                + "C 6524.7875 910.78125 6495.4875 890.6875 6467.1875 881.1875 "
                + "z ");
        // At 104.9 / 353.3 ≈ 0.297 width per unit height, an arc's computeWidth(h) is about (0.297
        // + 0.2)h ≈ 0.497h.
        putShapes(LPEnums.BraceType.arc, PathLeftArc, PathRightArc);

        // wave brace paths
        final Path PathLeftWave = SVG2Path.makePath
                ("M 6723.5938 881.1875 "
                + "C 6700.9938 881.7875 6676.1 888.3875 6665 901.1875 "
                + "C 6652.2 914.1875 6642.5938 933.18125 6642.5938 958.78125 "
                + "C 6642.5938 968.98125 6643.8 980.68125 6646 993.78125 "
                + "C 6648.2 1006.8813 6649.4062 1015.6938 6649.4062 1020.0938 "

                + "C 6649.4062 1028.5937 6647.1937 1035.475 6642.5938 1040.875 "
                + "C 6637.9938 1046.275 6631.1062 1049.1938 6621.9062 1049.5938 L 6621.9062 1064.5 "
                + "C 6631.1062 1064.9 6637.9938 1067.7875 6642.5938 1073.1875 "
                + "C 6647.1937 1078.5875 6649.4062 1085.5 6649.4062 1094 "
                + "C 6649.4062 1098.4 6648.2 1107.1813 6646 1120.2812 "
                + "C 6643.8 1133.3812 6642.2938 1145.0813 6642.5938 1155.2812 "

                + "C 6643.4937 1185.3812 6653.9 1201.7 6665 1214.5 "
                + "C 6676.2 1227.3 6700.9938 1233.9 6723.5938 1234.5 L 6727.3125 1234.5 L 6727.3125 1220.5 "
                + "L 6725.1875 1220.5 "
                + "C 6711.2875 1220.5 6700.4937 1215.9 6692.5938 1206.5 "
                + "C 6684.7938 1197.3 6680.2125 1182.875 6680.8125 1158.875 "
                + "C 6681.0125 1150.175 6681.7875 1139.4812 6683.6875 1126.7812 "
                + "C 6685.5875 1113.9813 6686.5938 1104.9 6686.5938 1099.5 "

                + "C 6686.5938 1088.9 6684.2062 1080.2937 6679.4062 1073.5938 "
                + "C 6674.6063 1066.7938 6665.4125 1061.8875 6658.8125 1058.6875 "
                + "L 6658.8125 1055.375 "
                + "C 6665.4125 1052.175 6674.6063 1047.2 6679.4062 1040.5 "
                + "C 6684.2062 1033.7 6686.5938 1025.0937 6686.5938 1014.5938 "
                + "C 6686.5938 1009.0938 6685.5875 999.98125 6683.6875 987.28125 "
                + "C 6681.7875 974.48125 6680.8125 963.8875 6680.8125 955.1875 "
                + "C 6680.8125 933.7875 6684.6938 918.5875 6692.5938 909.1875 "
                + "C 6700.3937 899.8875 6711.2875 895.1875 6725.1875 895.1875 L 6727.3125 895.1875 L 6727.3125 881.1875 L 6723.5938 881.1875 "
                + "z ");
        final Path PathRightWave = SVG2Path.makePath
                ("M 6776.1875 881.5 L 6776.1875 895.5 L 6778.3125 895.5 "
                + "C 6792.2125 895.5 6803.0063 900.1 6810.9062 909.5 "
                + "C 6818.7062 918.7 6823.2875 933.09375 6822.6875 957.09375 "
                + "C 6822.4875 965.79375 6821.7125 976.4875 6819.8125 989.1875 "
                + "C 6817.9125 1001.9875 6816.9062 1011.1 6816.9062 1016.5 "

                + "C 6816.9062 1027.1 6819.2938 1035.675 6824.0938 1042.375 "
                + "C 6828.8937 1049.175 6838.0875 1054.0813 6844.6875 1057.2812 "
                + "L 6844.6875 1060.5938 "
                + "C 6838.0875 1063.7937 6828.8937 1068.8 6824.0938 1075.5 "
                + "C 6819.2938 1082.3 6816.9062 1090.875 6816.9062 1101.375 "
                + "C 6816.9062 1106.875 6817.9125 1115.9875 6819.8125 1128.6875 "
                + "C 6821.7125 1141.4875 6822.6875 1152.0813 6822.6875 1160.7812 "

                + "C 6822.6875 1182.1812 6818.8062 1197.3813 6810.9062 1206.7812 "
                + "C 6803.1063 1216.0812 6792.2125 1220.7812 6778.3125 1220.7812 "
                + "L 6776.1875 1220.7812 "
                + "L 6776.1875 1234.7812 "
                + "L 6779.9062 1234.7812 "
                + "C 6802.5062 1234.1813 6827.4 1227.5812 6838.5 1214.7812 "
                + "C 6851.3 1201.7813 6860.9062 1182.7875 6860.9062 1157.1875 "
                + "C 6860.9062 1146.9875 6859.7 1135.2875 6857.5 1122.1875 "
                + "C 6855.3 1109.0875 6854.0938 1100.275 6854.0938 1095.875 "

                + "C 6854.0938 1087.375 6856.3063 1080.4937 6860.9062 1075.0938 "
                + "C 6865.5062 1069.6938 6872.3938 1066.775 6881.5938 1066.375 "
                + "L 6881.5938 1051.5 "
                + "C 6872.3938 1051.1 6865.5062 1048.1812 6860.9062 1042.7812 "
                + "C 6856.3063 1037.3813 6854.0938 1030.5 6854.0938 1022 "
                + "C 6854.0938 1017.6 6855.3 1008.7875 6857.5 995.6875 "
                + "C 6859.7 982.5875 6861.2062 970.8875 6860.9062 960.6875 "
                + "C 6860.0063 930.5875 6849.6 914.3 6838.5 901.5 "
                + "C 6827.3 888.7 6802.5062 882.1 6779.9062 881.5 "
                + "L 6776.1875 881.5 "
                + "z ");
        // The wave outlines span about 105.4 by 353.3 units, nearly the arc's proportions, so
        // waves and arcs come out about equally wide.
        putShapes(LPEnums.BraceType.wave, PathLeftWave, PathRightWave);

        // box brace paths
        final Path PathLeftBox = SVG2Path.makePath
                ("M 7075.1875 884.875 "
                + "L 7075.1875 1231.0938 "
                + "L 7157.8125 1231.0938 "
                + "L 7157.8125 1212.6875 "
                + "L 7116.5 1212.6875 "
                + "L 7116.5 903.1875 "
                + "L 7157.8125 903.1875 "
                + "L 7157.8125 884.875 "
                + "L 7075.1875 884.875 z");
        final Path PathRightBox = SVG2Path.makePath
                ("M 7231.5 885 "
                + "L 7231.5 903.375 "
                + "L 7272.8125 903.375 "
                + "L 7272.8125 1212.875 "
                + "L 7231.5 1212.875 "
                + "L 7231.5 1231.1875 "
                + "L 7314.0938 1231.1875 "
                + "L 7314.0938 885 "
                + "L 7231.5 885 "
                + "z");
        putShapes(LPEnums.BraceType.box, PathLeftBox, PathRightBox);

        // The angle outlines are only 173 units tall and about 125.1 wide. Each is still scaled to
        // repHeight, so an angle is relatively wide: about 0.723R plus 0.2R of margin.
        final Path PathLeftAngle = SVG2Path.makePath
                ("M 10978.594 973.25 L 10853.5 1048.6562 L 10853.5 1071.0625 L 10978.594 1146.25 L 10978.594 1117.1562 L 10882.906 1059.75 L 10978.594 1002.375 L 10978.594 973.25 z");
        final Path PathRightAngle = SVG2Path.makePath
                ("M 10677.5 973.15625 L 10677.5 1002.25 L 10773.188 1059.6562 L 10677.5 1117.0625 L 10677.5 1146.1562 L 10802.594 1070.75 L 10802.594 1048.375 L 10677.5 973.15625 z");
        putShapes(LPEnums.BraceType.angle, PathLeftAngle, PathRightAngle);

        // bar brace path made up of one rectangle, used for both sides
        final Path PathLeftBar = SVG2Path.makePath
                ("M 6969.1875 884.875 "
                + "L 6969.1875 1231.0938 "
                + "L 7010.4062 1231.0938 "
                + "L 7010.5 1231.0938 "
                + "L 7010.5 884.875 "
                + "L 6969.1875 884.875 z");
        // A copy is needed because the VPathShape constructor transforms its Path in place;
        // sharing one object would let the second shape's scaling and translation also change the
        // path held by the first.
        final Path PathRightBar = new Path(PathLeftBar);
        // The bar spans 41.3125 by 346.21875 units, so computeWidth(h) is about (0.119 + 0.2)h ≈
        // 0.319h.
        putShapes(LPEnums.BraceType.bar, PathLeftBar, PathRightBar);

    }

    /**
     * x_max and y_max are the target width and height. VPathShape scales the outline so that its
     * width plus both margins fills x_max and its height fills y_max, caches one Path per distinct
     * pair and draws it translated to (x, y).
     */
    public void drawBrace(Canvas c, LPEnums.BraceType bt, boolean isLeft, float x, float y, float x_max, float y_max, int color) {
        getShape(bt, isLeft).draw(c, x, y, x_max, y_max, color);
    }
    /**
     * The width grows linearly with font_height and ignores any stretching done in drawBrace; for
     * example, a box brace at font_height 20 gives about 8.77.
     */
    public float computeWidth(LPEnums.BraceType bt, boolean isLeft, float font_height) {
        return getShape(bt, isLeft).computeWidth(font_height);
    }

    /**
     * Returns null for a type with no shape on that side, and both drawBrace and computeWidth then
     * throw NullPointerException.
     */
    private VPathShape getShape(LPEnums.BraceType bt, boolean isLeft){
        return isLeft ? leftShapes.get(bt) : rightShapes.get(bt);
    }
}
