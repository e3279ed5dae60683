package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "_" 토큰에 대응하는 파스 토큰
 *
 * **참고 : ElementType 은 아직 할당되지 않음
 */
public class LPRawTokenOpUnder extends LPRawToken {
    /**
     * The token only marks where a subscript begins; the parser is expected to consume it before
     * rendering.
     */
    public LPRawTokenOpUnder() {
        super(TokenType.OpUnder);
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        // Returns null because an underscore has no glyph of its own; callers such as the
        // begin-end rows skip null results.
        return null;
    }

    @Override
    public void printMe(int nStep) {
        XLog.i(nStep, "아랫 첨자");
    }
}
