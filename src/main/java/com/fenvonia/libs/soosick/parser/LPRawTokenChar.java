/*
 * Base for tokens that hold one source character. Subclasses only choose the TokenType; rendering
 * goes through VEleChar.Make, and printing logs the type name and the character.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VEleChar;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public abstract class LPRawTokenChar extends LPRawToken {

    protected final char mChar;

    protected LPRawTokenChar(TokenType tokenType, char ch) {
        super(tokenType);
        mChar = ch;
    }

    public VEle toVElement(VRendererResource rendererResource)
    {
        return VEleChar.Make(mChar);
    }

    public void printMe(int level)
    {
        XLog.i(level, Type.name() + " : " + mChar);
    }

}
