/*
 * Token for a bracketed source fragment whose contents are parsed when the token is built. The
 * constructor passes the inner string to LaTexParser.ParseRaw, so nested groups are tokenised
 * recursively as the outer token is created.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.ArrayListWrapper;
import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesLinear;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class LPRawTokenList extends LPRawToken {

    protected final String mString;
    /**
     * In this class the delimiter characters appear only in the debug line printed by printMe.
     */
    protected final char mOpenBrace;
    protected final char mCloseBrace;
    protected final ArrayListWrapper<LPRawToken> mInnerTokens;

    protected LPRawTokenList(String str, char openBrace, char closeBrace)
    {
        super(TokenType.List);

        mString = str;
        mOpenBrace = openBrace;
        mCloseBrace = closeBrace;

        mInnerTokens = LaTexParser.ParseRaw(str);
    }


    public void printMe(int level)
    {
        XLog.i(level,
                "list " + mOpenBrace + mString + mCloseBrace + " list");

        // A null result from ParseRaw makes printMe log only the list line, with no children.
        if( mInnerTokens != null )
        {
            for( int n = 0; n < mInnerTokens.size(); n++ )
            {
                LPRawToken token = mInnerTokens.get(n);
                token.printMe(level + 1);
            }
        }
    }

    public VEle toVElement(VRendererResource rendererResource)
    {
        // Renders with BraceType.none, so the group's own delimiters produce no brace element;
        // children are converted in order.
        VElesLinear table = new VElesLinear(LPEnums.BraceType.none);

        for( int n = 0; n < mInnerTokens.size(); n++ )
        {
            LPRawToken token = mInnerTokens.get(n);
            VEle tokenEle = token.toVElement(rendererResource);
            table.add( tokenEle );
        }

        return table;
    }

}
