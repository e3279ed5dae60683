/*
 * Wraps one token for a hat above it, in a narrow or a wide form. The chosen form is stored as the
 * token type and later turned back into a boolean for VElesTopHat.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesTopHat;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "TopHat 그룹()" 토큰에 대응하는 파스 토큰
 *
 */

public class LPRawTokenSetTopHat extends LPRawTokenSet {
    /**
     * May be null; conversion then leaves the hat empty.
     */
    private final LPRawToken hatToken;

    private LPRawTokenSetTopHat(LPRawToken hatToken, TokenType tokenType) {
        super(tokenType);
        this.hatToken = hatToken;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        // The wide flag is recovered from the type, so SetTopWideHat gives true and SetTopHat
        // gives false.
        VElesTopHat _hat = new VElesTopHat(this.Type == TokenType.SetTopWideHat);
        if (hatToken != null)
            _hat.set(hatToken.toVElement(renderResource));
        return _hat;
    }

    /**
     * Example: isCaretWide true stores SetTopWideHat, and toVElement then builds new
     * VElesTopHat(true).
     */
    public static LPRawTokenSetTopHat Make(LPRawToken hatToken, boolean isCaretWide) {
        return new LPRawTokenSetTopHat(hatToken,
                (isCaretWide ? TokenType.SetTopWideHat : TokenType.SetTopHat));
    }

    @Override
    public void printMe(int nStep){
        // Only the type name is logged.
        XLog.i(nStep, this.Type.name());
    }
}
