/*
 * Holds the eight ARGB colors used for syntax highlighting, fixed at construction. The no-argument
 * constructor gives a dark-grey default with accent colors for letters, operators and math signs.
 * The factories build a single-color theme or a three-color theme.
 */
package com.fenvonia.libs.soosick.renderer.font;

/**
 * Colors for Syntax Highlighting.
 */
public class VRendererColors {
    public final int PlainText;
    public final int ChoiceNumber;
    public final int CharDigit;
    public final int CharAlphabet;
    public final int CharOperator;
    public final int CharBrace;
    public final int MathSign;
    public final int TypeArrayBorder;

    public VRendererColors(){
        final int defaultColor = 0xFF333333;
        PlainText = defaultColor;
        ChoiceNumber = defaultColor;
        CharDigit = defaultColor;
        CharAlphabet = 0xFFE9A742;
        CharOperator = 0xFF6CA099;
        MathSign = 0xFFCB402B;
        TypeArrayBorder = defaultColor;

        // Braces always share the operator color; neither constructor lets them differ.
        CharBrace = CharOperator;
    }
    /**
     * Arguments come in a different order than the fields: digit, alphabet, operator, math sign,
     * array border, plain text, choice number.
     */
    public VRendererColors(int CharDigitColor, int CharAlphabetColor, int CharOpColor, int MathSignColor, int TypeArrayBorderColor, int PlainTextColor, int ChoiceNumberColor){
        PlainText = PlainTextColor;
        ChoiceNumber = ChoiceNumberColor;
        CharDigit = CharDigitColor;
        CharAlphabet = CharAlphabetColor;
        CharOperator = CharOpColor;
        CharBrace = CharOpColor;
        MathSign = MathSignColor;
        TypeArrayBorder = TypeArrayBorderColor;
    }
    public static VRendererColors MakeOneColor(int color){
        return new VRendererColors(color, color, color, color, color, color, color);
    }
    /**
     * Make Colorful Theme.
     * CharDigit, CharAlphabet, MathSign is B80000
     * CharOperator, CharBrace is 6C0000
     * TypeArrayBorder, PlainText, ChoiceNumber is 424242
     * @return colorful theme
     */
    public static VRendererColors MakeColorfulTheme(){
        final int A = 0xFFB80000;
        final int B = 0xFF6C0000;
        final int C = 0xFF424242;
        return new VRendererColors(A, A, B, A, C, C, C);
    }
}
