/*
 * Represents a spacing command as one of three space kinds, and converts it to a VEleSpace that
 * carries that kind.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VEleSpace;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "/space" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSlashSpace extends LPRawToken {
    /**
     * Three sizes of spacing, chosen by whoever creates the token.
     */
    public enum SpaceType {
        textSpace
        ,smallSpace
        ,largeSpace
    }

    private SpaceType spaceType;

    protected LPRawTokenSlashSpace(SpaceType _spaceType) {
        super(TokenType.SlashSpace);
        spaceType = _spaceType;
    }

    @Override
    public void printMe(int nStep){
        XLog.i(nStep, "공백");
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        // The kind is passed on unchanged, and no width is computed here.
        return new VEleSpace(spaceType);
    }

}
