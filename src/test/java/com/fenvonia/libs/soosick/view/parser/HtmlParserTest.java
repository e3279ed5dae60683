/*
 * Checks that HtmlParser.Parse turns markup into a DomRoot tree that can be searched by tag name
 * and read back as text, including unclosed tags and a stray '<'.
 */
package com.fenvonia.libs.soosick.view.parser;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class HtmlParserTest {

    @Test
    public void nestedTagsBecomeATreeOfElementsAndText() {
        DomRoot root = HtmlParser.Parse("<table border=\"1\"><tr><td>a</td><td><b>b</b>c</td></tr>\n</table>");
        ArrayList<DomEntity> tables = root.children("table");
        assertEquals(1, tables.size());
        ArrayList<DomEntity> tds = tables.get(0).children("tr").get(0).children("td");
        assertEquals(2, tds.size());
        assertEquals("a", tds.get(0).childrenToString());
        assertEquals("bc", tds.get(1).childrenToString());
        // One child despite the newline after </tr>, so that whitespace is not kept as a child.
        assertEquals(1, tables.get(0).getChildCount());
    }

    @Test
    public void unpairedTagsStayChildlessAndALoneBracketIsText() {
        DomRoot root = HtmlParser.Parse("<br/>x<p>y");
        // Four children, br, x, p and y: the unclosed p takes no content, so y stays on the root.
        assertEquals(4, root.getChildCount());
        assertEquals("br", root.getChild(0).getTagName());
        assertEquals(0, root.getChild(0).getChildCount());
        assertEquals(DomEntity.EntityType.contents, root.getChild(1).getType());
        assertEquals(0, root.children("p").get(0).getChildCount());

        DomRoot text = HtmlParser.Parse("a < b");
        assertEquals(1, text.getChildCount());
        assertEquals("a < b", text.childrenToString());
    }
}
