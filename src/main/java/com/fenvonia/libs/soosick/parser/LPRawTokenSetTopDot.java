/*
 * Wraps one token so that it is drawn with a dot above it. The converted inner element is placed
 * in a VElesTopDot.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesTopDot;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-TopDot()" 토큰에 대응하는 파스 토큰
 *
 */

public class LPRawTokenSetTopDot extends LPRawTokenSet {
    /**
     * May be null, and toVElement checks for that.
     */
    private final LPRawToken dotToken;

    private LPRawTokenSetTopDot(LPRawToken dotToken) {
        super(TokenType.SetTopDot);
        this.dotToken = dotToken;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesTopDot _hat = new VElesTopDot();
        // A null token gives a dot element with no content.
        if (dotToken != null)
            _hat.set(dotToken.toVElement(renderResource));
        return _hat;
    }
    /**
     * The only way to create an instance, since the constructor is private.
     */
    public static LPRawTokenSetTopDot Make(LPRawToken dotToken) {
        return new LPRawTokenSetTopDot(dotToken);
    }

    @Override
    public void printMe(int nStep){
        // The inner token is not logged.
        XLog.i(nStep, this.Type.name());
    }
}
