/*
 * Token for a literal brace character. The constructor turns the character into a BraceType
 * through VRendererResourceBrace, using the left or right table as isLeft says. It keeps only that
 * type and the side, and toVElement turns both into a VEleBrace.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VEleBrace;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;
import com.fenvonia.libs.soosick.renderer.font.VRendererResourceBrace;

public class LPRawTokenCharBrace extends LPRawToken {

    private final LPEnums.BraceType braceType;
    private final boolean isLeft;

    protected LPRawTokenCharBrace(char ch, boolean isLeft) {
        super(TokenType.CharBrace);

        this.isLeft = isLeft;
        braceType = (isLeft ?
                VRendererResourceBrace.getLeftBraceType(ch) :
                VRendererResourceBrace.getRightBraceType(ch) );
    }

    public VEle toVElement(VRendererResource rendererResource)
    {
        return new VEleBrace(braceType, isLeft);
    }

    public void printMe(int level)
    {
        XLog.i(level, braceType.name() + " : Brace");
    }

}
