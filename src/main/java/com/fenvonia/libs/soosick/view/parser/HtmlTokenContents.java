/*
 * Text token; its empty tag name and contents type keep it out of open/close matching.
 */
package com.fenvonia.libs.soosick.view.parser;

public class HtmlTokenContents extends HtmlToken {
    public final String Contents;

    protected HtmlTokenContents(String contents) {
        super(HtmlToken.TagType.contents, "");
        this.Contents = contents;
    }

    @Override
    public String toString() {
        return this.Contents;
    }
}
