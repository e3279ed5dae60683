/*
 * A single-character token tagged CharAlphabet; all its behaviour comes from LPRawTokenChar.
 */
package com.fenvonia.libs.soosick.parser;

public class LPRawTokenCharAlphabet extends LPRawTokenChar {

    protected LPRawTokenCharAlphabet(char ch) {
        super(TokenType.CharAlphabet, ch);
    }

}
