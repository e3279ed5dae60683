/*
 * Base of every parser token. Each token carries a fixed TokenType and must print itself for
 * debugging and convert itself to a renderer element. Static helpers test for open or close brace
 * markers and build backslash-command tokens from a name.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public abstract class LPRawToken {
    public final TokenType Type;

    public LPRawToken(TokenType type)
    {
        Type = type;
    }

    /**
     * The type is checked first, so the cast to LPRawTokenOpBrace happens only for OpBrace tokens;
     * any other token gives false.
     */
    public static boolean isOpenBrace(LPRawToken token)
    {
        return (token.Type == TokenType.OpBrace ? ((LPRawTokenOpBrace)token).IsOpen : false);
    }

    public static boolean isCloseBrace(LPRawToken token)
    {
        return (token.Type == TokenType.OpBrace && !((LPRawTokenOpBrace)token).IsOpen);
    }

    public abstract void printMe(int level);
    public abstract VEle toVElement(VRendererResource rendererResource);

    public enum TokenType
    {
        CharDigit,
        CharAlphabet,
        CharEtc,
        CharBrace,
        CharEtcSharp,
        OpOver,
        OpUnder,
        OpBrace,
        SlashSpace,
        SlashFunc,

        List,
        BraceList,
        SetFrac,
        SetOverSet,
        SetTopDot,
        SetTopHat,
        SetTopWideHat,
        SetBoxed,
        SetOverLine,
        SetOverLeftArrow,
        SetOverRightArrow,
        SetOverLeftRightArrow,
        SetBeginEnd,
        SetUnderOver,
    }

    public static LPRawToken MakeSlashFuncToken(String strName)
    {
        // Names starting with braceleft or braceright become brace markers, and the rest of the
        // name is looked up as a BraceType. So braceleftarc gives an open arc marker and
        // braceleftxyz gives an open marker of type none. Every other name becomes an
        // LPRawTokenSlashFunc.
        if( strName.startsWith( LPEnums.SlashName.braceleft.name() ) )
        {
            LPEnums.BraceType braceType = LPEnums.BraceType.lookup(
                    strName.substring(LPEnums.SlashName.braceleft.name().length()) );

            return new LPRawTokenOpBrace( true, braceType );
        }
        else if( strName.startsWith( LPEnums.SlashName.braceright.name() ) )
        {
            LPEnums.BraceType braceType = LPEnums.BraceType.lookup(
                    strName.substring(LPEnums.SlashName.braceright.name().length()) );

            return new LPRawTokenOpBrace( false, braceType );
        }
        else
        {
            return new LPRawTokenSlashFunc(strName);
        }
    }

}
