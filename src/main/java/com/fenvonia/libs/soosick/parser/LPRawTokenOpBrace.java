/*
 * Marker for a \left or \right delimiter built from a braceleft or braceright name. IsOpen gives
 * the side and mBraceType the kind. It renders to null, and LPRawTokenBrace.Make pairs two such
 * markers into a group.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class LPRawTokenOpBrace extends LPRawToken {

    public final boolean IsOpen;
    public final LPEnums.BraceType mBraceType;

    public LPRawTokenOpBrace(boolean isOpen, LPEnums.BraceType braceType)
    {
        super(TokenType.OpBrace);
        IsOpen = isOpen;
        mBraceType = braceType;
    }


    public VEle toVElement(VRendererResource rendererResource)
    {
        return null;
    }

    public void printMe(int level)
    {
        XLog.i(level, "괄호");
    }
}
