/*
 * A single-character token tagged CharDigit; all its behaviour comes from LPRawTokenChar.
 */
package com.fenvonia.libs.soosick.parser;

public class LPRawTokenCharDigit extends LPRawTokenChar {

    protected LPRawTokenCharDigit(char ch) {
        super(TokenType.CharDigit, ch);
    }

}
