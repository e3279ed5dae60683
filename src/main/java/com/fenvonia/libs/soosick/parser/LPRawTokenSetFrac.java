/*
 * Holds a numerator token and a denominator token. When the pair is converted, both are turned
 * into elements and placed in a VElesFrac. printMe logs the type and then each part one level
 * deeper.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesFrac;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-Frac()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetFrac extends LPRawTokenSet {
    /**
     * Both parts are final and are used without null checks, so Make must be given two non-null
     * tokens.
     */
    private final LPRawToken top;
    private final LPRawToken bottom;

    private LPRawTokenSetFrac(LPRawToken fracTop, LPRawToken fracBottom) {
        super(TokenType.SetFrac);
        top = fracTop;
        bottom = fracBottom;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesFrac _frac = new VElesFrac();
        // Numerator and denominator are converted separately with the same render resource.
        _frac.setTop(top.toVElement(renderResource));
        _frac.setBottom(bottom.toVElement(renderResource));
        return _frac;
    }

    public static LPRawTokenSetFrac Make(LPRawToken fracTop, LPRawToken fracBottom) {
        return new LPRawTokenSetFrac(fracTop, fracBottom);
    }

    @Override
    public void printMe(int nStep){
        XLog.i(nStep, this.Type.name());
        // Children are logged at nStep + 1 so they appear nested under the type name, numerator
        // first.
        top.printMe(nStep + 1);
        bottom.printMe(nStep + 1);
    }
}
