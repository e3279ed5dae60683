package com.fenvonia.libs.soosick.parser;

/**
 * 하나의 LPRawToken 클래스로 된 기초 단위에 대응하는 파스 토큰
 */

public abstract class LPRawTokenSet extends LPRawToken {

    /**
     * Subclasses pass their own token type so the set can be told apart by Type.
     */
    public LPRawTokenSet(TokenType tokenType) {
        super(tokenType);
    }
}
