/*
 * Keeps a piece of literal text from a text command and turns it straight into a VElesText when
 * converted.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesText;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "Set-Text()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetText extends LPRawTokenSet {
    /**
     * Stored as given, without parsing into child tokens.
     */
    private String text;

    private LPRawTokenSetText(String innerText) {
        super(TokenType.SetFrac);
        text = innerText;
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        // A new element is built on each call, and no render resource lookup is needed.
        return new VElesText(text);
    }

    public static LPRawTokenSetText Make(String innerText) {
        return new LPRawTokenSetText(innerText);
    }

    @Override
    public void printMe(int nStep){
        // Logs only the type name, not the text.
        XLog.i(nStep, this.Type.name());
    }
}
