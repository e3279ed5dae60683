/*
 * A single-character token tagged CharEtc; all its behaviour comes from LPRawTokenChar.
 */
package com.fenvonia.libs.soosick.parser;

public class LPRawTokenCharEtc extends LPRawTokenChar {

    protected LPRawTokenCharEtc(char ch) {
        super(TokenType.CharEtc, ch);
    }

}
