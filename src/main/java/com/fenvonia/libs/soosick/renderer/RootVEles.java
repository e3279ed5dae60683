/*
 * Builds the top-level horizontal row for a whole input string: the text is parsed into raw
 * tokens, and each token is turned into a visual element and appended in parse order.
 */
package com.fenvonia.libs.soosick.renderer;

import com.fenvonia.libs.soosick.ArrayListWrapper;
import com.fenvonia.libs.soosick.parser.LPEnums;
import com.fenvonia.libs.soosick.parser.LPRawToken;
import com.fenvonia.libs.soosick.parser.LaTexParser;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

public class RootVEles extends VElesLinear {

    public RootVEles(String rawInputText, VRendererResource rendererRes) {
        // The root row has no surrounding brace.
        super(LPEnums.BraceType.none);

        final ArrayListWrapper<LPRawToken> rawTokens = LaTexParser.Parse(rawInputText);
        for (int i = 0; i < rawTokens.size(); i++) {
            add(rawTokens.get(i).toVElement(rendererRes));
        }
    }
}
