/*
 * Checks how LaTexParser.Parse groups a LaTeX string into raw tokens. It also checks how single
 * tokens turn into renderer elements. The types helper reduces a parse to a space-separated list
 * of token kinds, so each assertion states the expected grouping in one string. Scripts,
 * fractions, roots, matrices and text each collapse into one token, with trailing symbols left as
 * separate tokens. The last test resolves slash commands against the shared VRendererResource and
 * compares aligned widths at size 40.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.ArrayListWrapper;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VEleCharSign;
import com.fenvonia.libs.soosick.renderer.VEleFuncSimple;
import com.fenvonia.libs.soosick.renderer.VEleGraphicCDots;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.fenvonia.libs.soosick.parser.LPRawToken.TokenType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaTexParserTest {

    /**
     * Joins each token's Type name with single spaces. Tokens whose Type is SetFrac are named by
     * their class instead. That is how LPRawTokenSetSqrt and LPRawTokenSetText are told apart from
     * a real fraction, since all three carry SetFrac.
     */
    private static String types(String latex) {
        ArrayListWrapper<LPRawToken> tokens = LaTexParser.Parse(latex);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            LPRawToken token = tokens.get(i);
            sb.append(i > 0 ? " " : "").append(token.Type == SetFrac ? token.getClass().getSimpleName() : token.Type.name());
        }
        return sb.toString();
    }

    @Test
    public void scriptsFractionsRootsAndMatricesBecomeOneTokenEach() {
        // A subscript and a superscript on the same base fold into one SetUnderOver token.
        assertEquals("SetUnderOver", types("a_b^c"));
        assertEquals("SetUnderOver CharEtc CharDigit", types("x^2+1"));
        // Infix \over takes the operands on both sides, so the whole input is one fraction token.
        assertEquals("LPRawTokenSetFrac", types("1 \\over 2"));
        assertEquals("LPRawTokenSetFrac CharAlphabet", types("\\frac{1}{2}x"));
        assertEquals("SetOverSet", types("\\overset{a}{=}"));
        assertEquals("LPRawTokenSetSqrt", types("\\sqrt[3]{x}"));
        assertEquals("SetTopDot CharAlphabet", types("\\dot x y"));
        assertEquals("SetOverRightArrow", types("\\overrightarrow{AB}"));
        // The whole matrix environment, including its & and \\ separators, becomes one SetBeginEnd
        // token; the trailing y stays a separate token.
        assertEquals("SetBeginEnd CharAlphabet", types("\\begin{matrix}a&b\\\\c&d\\end{matrix}y"));
        assertEquals("LPRawTokenSetText", types("\\text{ km }"));
    }

    @Test
    public void operatorRightAfterASuperscriptIsBuiltToo() {
        // A subscript after a superscript is merged into the same SetUnderOver, just as in the
        // opposite order.
        assertEquals("SetUnderOver", types("a^2_3"));
        assertEquals("SetUnderOver LPRawTokenSetFrac", types("x^2\\frac{1}{2}"));
    }

    @Test
    public void bracesSpacesAndCommandsWithoutOperands() {
        // \left( is rewritten into one command, \left< pairs into a brace group.
        assertEquals("SlashFunc CharAlphabet SlashFunc", types("\\left( x \\right)"));
        assertEquals("BraceList", types("\\left< x \\right>"));
        // Each of "\ ", "\," and "\;" yields its own SlashSpace token between the letters.
        assertEquals("CharAlphabet SlashSpace SlashSpace SlashSpace CharAlphabet", types("a\\ \\,\\;b"));
        // A command left with no operand produces no token at all, and so does \text with only a
        // space. \hat with no operand stays a plain SlashFunc, and an unclosed brace still forms a
        // List.
        assertEquals("", types("\\sqrt"));
        assertEquals("", types("\\text{ }"));
        assertEquals("SlashFunc", types("\\hat"));
        assertEquals("List", types("{ab"));
    }

    @Test
    public void slashCommandsBecomeFontSignsGraphicsOrSpelledNames() {
        VRendererResource res = VRendererResource.getInstance();
        assertTrue(LaTexParser.Parse("\\times").get(0).toVElement(res) instanceof VEleCharSign);
        // Looked up again in lower case when the exact name is unknown.
        assertTrue(LaTexParser.Parse("\\PI").get(0).toVElement(res) instanceof VEleCharSign);
        assertTrue(LaTexParser.Parse("\\cdots").get(0).toVElement(res) instanceof VEleGraphicCDots);
        VEle sin = LaTexParser.Parse("\\sin").get(0).toVElement(res);
        assertTrue(sin instanceof VEleFuncSimple);
        // Widths are read only after align at the same size (40), so the two elements are compared
        // on equal terms.
        sin.align(res, 40);
        VEle s = LaTexParser.Parse("s").get(0).toVElement(res);
        s.align(res, 40);
        assertTrue(s.width() > 0);
        // \sin becomes a spelled function name, wider than two single s glyphs together.
        assertTrue(sin.width() > 2 * s.width());
    }
}
