/*
 * Wraps a single token for a decoration whose kind is carried by the token type chosen at
 * creation. The conversion passes that type on to VElesOverXXX along with the converted inner
 * element.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesOverXXX;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-Over-XXX()" 토큰에 대응하는 파스 토큰
 *
 */

public class LPRawTokenSetOverXXX extends LPRawTokenSet {
    private final LPRawToken underToken;

    /**
     * The caller picks the TokenType, so one class covers several decoration kinds.
     */
    private LPRawTokenSetOverXXX(TokenType setType, LPRawToken underToken) {
        super(setType);
        this.underToken = underToken;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        // Passing this.Type lets the element know which decoration variant to draw.
        VElesOverXXX _under = new VElesOverXXX(this.Type);

        // A null inner token leaves the element without content instead of failing.
        if (underToken != null)
            _under.set(underToken.toVElement(renderResource));
        return _under;
    }

    public static LPRawTokenSetOverXXX Make(TokenType setType, LPRawToken underToken) {
        return new LPRawTokenSetOverXXX(setType, underToken);
    }

    @Override
    public void printMe(int nStep){
        // Only the type name is logged, not the inner token.
        XLog.i(nStep, this.Type.name());
    }
}
