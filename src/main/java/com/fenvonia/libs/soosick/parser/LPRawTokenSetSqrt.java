/*
 * Holds a radicand and an optional root index, and converts them into a VElesSqrt. Each part is
 * set only when it is present. printMe logs the radicand and then the index, one level deeper.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesSqrt;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-Sqrt()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetSqrt extends LPRawTokenSet {
    /**
     * Both fields may be null, and every use checks for that.
     */
    private final LPRawToken radicand;
    private final LPRawToken frontIndex;

    /**
     * Note the argument order: the index comes first and the radicand second, which is the reverse
     * of the field declarations.
     */
    private LPRawTokenSetSqrt(LPRawToken tokenN, LPRawToken radicandToken) {
        super(TokenType.SetFrac);
        radicand = radicandToken;
        frontIndex = tokenN;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesSqrt _sqrt = new VElesSqrt();
        // With no radicand, the root element is returned without one.
        if (radicand != null)
            _sqrt.setRadicand(radicand.toVElement(renderResource));
        // The index is optional, so a plain square root has frontIndex null and never calls
        // setFrontIndex.
        if (frontIndex != null)
            _sqrt.setFrontIndex(frontIndex.toVElement(renderResource));
        return _sqrt;
    }

    public static LPRawTokenSetSqrt Make(LPRawToken tokenN, LPRawToken radicandToken) {
        return new LPRawTokenSetSqrt(tokenN, radicandToken);
    }

    @Override
    public void printMe(int nStep){
        XLog.i(nStep, this.Type.name());
        // Radicand is logged before the index, the opposite of the Make argument order.
        if (radicand != null)
            radicand.printMe(nStep + 1);
        if (frontIndex != null)
            frontIndex.printMe(nStep + 1);
    }
}
