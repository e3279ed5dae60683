/*
 * Pairs an upper token with a lower token and converts them into a VElesOverSet. The steps are the
 * same as for the fraction token, and only the element type differs. printMe logs both parts one
 * level deeper.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesOverSet;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "set-Over-set()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetOverSet extends LPRawTokenSet {
    /**
     * Both parts are final and are dereferenced without null checks in toVElement and printMe, so
     * Make needs non-null tokens.
     */
    private final LPRawToken top;
    private final LPRawToken bottom;

    private LPRawTokenSetOverSet(LPRawToken fracTop, LPRawToken fracBottom) {
        super(TokenType.SetOverSet);
        top = fracTop;
        bottom = fracBottom;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesOverSet _frac = new VElesOverSet();
        // Each part is converted on its own, and the two results are stored in the element as top
        // and bottom.
        _frac.setTop(top.toVElement(renderResource));
        _frac.setBottom(bottom.toVElement(renderResource));
        return _frac;
    }

    public static LPRawTokenSetOverSet Make(LPRawToken fracTop, LPRawToken fracBottom) {
        return new LPRawTokenSetOverSet(fracTop, fracBottom);
    }

    @Override
    public void printMe(int nStep){
        XLog.i(nStep, this.Type.name());
        // Upper part is logged first, then lower, each indented by one step.
        top.printMe(nStep + 1);
        bottom.printMe(nStep + 1);
    }
}
