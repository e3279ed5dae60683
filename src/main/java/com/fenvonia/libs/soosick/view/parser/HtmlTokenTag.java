/*
 * Turns the text between a tag's brackets into a tag token: a leading '/' marks a close tag, a
 * trailing '/' a self-closing one, the name runs to the first space, tab or newline and is
 * interned in the pool, and the rest is kept as PropString.
 */
package com.fenvonia.libs.soosick.view.parser;

public class HtmlTokenTag extends HtmlToken {
    public static final String EMPTY_STRING = "";
    public final String PropString;

    private HtmlTokenTag(HtmlToken.TagType type, String name, String propStr) {
        super(type, name);
        this.PropString = propStr;
    }

    // tagString is the text between '<' and '>'
    protected static HtmlTokenTag Make(TagNamePool tagNamePool, String tagString) {
        HtmlToken.TagType type;
        // "<>" gives an open tag with an empty name; a "/" checked first means "</>" counts as a
        // close tag with an empty name.
        if(!tagString.isEmpty() && tagString.charAt(0) == '/') {
            type = HtmlToken.TagType.close;
            tagString = tagString.substring(1);
        } else if(!tagString.isEmpty() && tagString.charAt(tagString.length() - 1) == '/') {
            type = HtmlToken.TagType.openClose;
            tagString = tagString.substring(0, tagString.length() - 1);
        } else {
            type = HtmlToken.TagType.open;
        }

        int length = tagString.length();
        int nameEnd;
        for(nameEnd = 0;nameEnd < length;nameEnd++) {
            char ch = tagString.charAt(nameEnd);
            if(ch == ' ' || ch == '\t' || ch == '\n') {
                break;
            }
        }

        String tagName = tagNamePool.getTagName(tagString.substring(0, nameEnd).trim());
        // Example: "a href=x" gives name "a" and props " href=x" with its leading space; "br/"
        // gives a self-closing br with empty props.
        String props = nameEnd < length ? tagString.substring(nameEnd) : "";
        return new HtmlTokenTag(type, tagName, props);
    }
}
