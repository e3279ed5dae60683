/*
 * Groups the tokens between a matching pair of brace markers into one BraceList token. Make builds
 * the empty group from the opening and closing LPRawTokenOpBrace, and code in the same package
 * fills it through add. toVElement renders the children in order inside a VElesLinear that carries
 * the brace type.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.ArrayListWrapper;
import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesLinear;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class LPRawTokenBrace extends LPRawToken {

    /**
     * Children in source order; never null, because the constructor always creates the wrapper.
     */
    protected final ArrayListWrapper<LPRawToken> mInnerTokens;
    public final boolean isLeftBraceVisible;
    public final boolean isRightBraceVisible;

    /**
     * The single brace type for the whole pair, chosen by Make.
     */
    protected final LPEnums.BraceType mBraceType;


    private LPRawTokenBrace(LPEnums.BraceType braceType,
                            boolean isLeftBraceVisible,
                            boolean isRightBraceVisible)
    {
        super(TokenType.BraceList);

        mBraceType = braceType;
        this.isLeftBraceVisible = isLeftBraceVisible;
        this.isRightBraceVisible = isRightBraceVisible;

        mInnerTokens = new ArrayListWrapper<LPRawToken>();
    }

    public static LPRawTokenBrace Make(LPRawToken left, LPRawToken right)
    {
        // Any pair that is not two OpBrace markers yields null, so callers must check the result.
        if( left.Type == TokenType.OpBrace && right.Type == TokenType.OpBrace )
        {
            LPRawTokenOpBrace leftOp = (LPRawTokenOpBrace)left;
            LPRawTokenOpBrace rightOp = (LPRawTokenOpBrace)right;
            LPEnums.BraceType braceType = LPEnums.BraceType.none;

            boolean isLeftBraceVisible = true;
            if( leftOp.mBraceType == LPEnums.BraceType.dot ) {
                isLeftBraceVisible = false;
            } else {
                braceType = leftOp.mBraceType;
            }

            // The right side's type wins unless it is dot. So ( with ] gives box, ( with . gives
            // arc and hides the right brace, and . with . gives none with both braces hidden.
            boolean isRightBraceVisible = true;
            if( rightOp.mBraceType == LPEnums.BraceType.dot ) {
                isRightBraceVisible = false;
            } else {
                braceType = rightOp.mBraceType;
            }

            return new LPRawTokenBrace(
                    braceType,
                    isLeftBraceVisible, isRightBraceVisible );
        }
        else
        {
            return null;
        }
    }

    protected void add(LPRawToken token)
    {
        mInnerTokens.add(token);
    }

    protected void add(int idx, LPRawToken token)
    {
        mInnerTokens.add(idx, token);
    }


    public void printMe(int level)
    {
        XLog.i(level, "brace ---------- brace");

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
        // Each child is converted with the same renderer resource and appended in source order.
        VElesLinear table = new VElesLinear(mBraceType);

        for( int n = 0; n < mInnerTokens.size(); n++ )
        {
            LPRawToken token = mInnerTokens.get(n);
            VEle tokenEle = token.toVElement(rendererResource);
            table.add( tokenEle );
        }

        return table;
    }

}
