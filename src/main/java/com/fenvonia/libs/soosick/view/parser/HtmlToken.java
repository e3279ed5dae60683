/*
 * Base parser token: mType marks a tag (open, close or self-closing), a text run or a merged
 * element, and TagName holds the tag's pooled name.
 */
package com.fenvonia.libs.soosick.view.parser;

public class HtmlToken {

    public enum TagType {
        open,
        close,
        openClose,
        contents,
        entity
    };

    public final TagType mType;
    public final String TagName;

    protected HtmlToken(TagType type, String tagName) {
        this.mType = type;
        this.TagName = tagName;
    }

    @Override
    public String toString() {
        return this.TagName;
    }
}
