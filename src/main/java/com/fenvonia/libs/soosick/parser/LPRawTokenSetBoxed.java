/*
 * Wraps one inner token so that it is drawn inside a box. When the token is converted, the inner
 * element is placed in a VElesBoxed.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesBoxed;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-Boxed()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetBoxed extends LPRawTokenSet {
    private final LPRawToken e_boxedToken;

    /**
     * Private, so instances come only from Make.
     */
    private LPRawTokenSetBoxed(LPRawToken boxedToken) {
        super(TokenType.SetBoxed);
        e_boxedToken = boxedToken;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesBoxed _boxed = new VElesBoxed();
        // A null inner token gives an empty box rather than an error.
        if (e_boxedToken != null)
            _boxed.set(e_boxedToken.toVElement(renderResource));
        return _boxed;
    }

    public static LPRawTokenSetBoxed Make(LPRawToken boxedToken) {
        return new LPRawTokenSetBoxed(boxedToken);
    }

    @Override
    public void printMe(int nStep){
        // Logs only the type name, not the boxed content.
        XLog.i(nStep, this.Type.name());
    }
}
