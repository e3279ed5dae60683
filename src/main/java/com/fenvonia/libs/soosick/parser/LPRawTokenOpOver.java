/*
 * Marker token of type OpOver that holds no operand of its own. toVElement returns null, so it
 * produces no renderer element by itself.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class LPRawTokenOpOver extends LPRawToken {

    public LPRawTokenOpOver()
    {
        super(TokenType.OpOver);
    }


    public VEle toVElement(VRendererResource rendererResource)
    {
        return null;
    }

    public void printMe(int level)
    {
        XLog.i(level, "윗 첨자");
    }
}
