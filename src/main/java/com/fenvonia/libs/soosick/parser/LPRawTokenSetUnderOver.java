/*
 * Combines a base token with optional tokens below and above it, and converts them into a
 * VElesUnderOver. Every part may be null, and each present part is converted and set separately.
 * printMe logs base, under and over in that order, one level deeper than the type name.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesUnderOver;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-BUO()" 토큰에 대응하는 파스 토큰
 *
 */

public class LPRawTokenSetUnderOver extends LPRawTokenSet {
    /**
     * Any of the three may be null, and every use checks for that.
     */
    private LPRawToken base;
    private LPRawToken under;
    private LPRawToken over;

    private LPRawTokenSetUnderOver(LPRawToken baseToken, LPRawToken underToken, LPRawToken overToken) {
        super(TokenType.SetUnderOver);

        this.base = baseToken;
        this.under = underToken;
        this.over = overToken;
    }

    /**
     * Argument order is base, under, over, and the constructor keeps the same order.
     */
    public static LPRawTokenSetUnderOver Make(LPRawToken base, LPRawToken under, LPRawToken over){
        return new LPRawTokenSetUnderOver(base, under, over);
    }

    @Override
    public void printMe(int nStep){
        XLog.i(nStep, this.Type.name());

        // Each present part is logged at nStep + 1, and absent parts print nothing.
        if ( base != null )
            base.printMe(nStep + 1);
        if ( under != null )
            under.printMe(nStep + 1);
        if ( over != null )
            over.printMe(nStep + 1);
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesUnderOver _xuo = new VElesUnderOver();

        // Absent parts are simply not set, so an element with only a base and an upper part is
        // valid. The upper part is set before the lower part, unlike the order used for printing.
        if ( base != null )
            _xuo.setBase(base.toVElement(renderResource));
        if ( over != null )
            _xuo.setOver(over.toVElement(renderResource));
        if ( under != null )
            _xuo.setUnder(under.toVElement(renderResource));

        return _xuo;
    }

}
