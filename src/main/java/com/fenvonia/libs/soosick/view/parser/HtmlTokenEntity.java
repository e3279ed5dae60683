/*
 * Element token built by mergeClosingTags, whose children are prepended one at a time through
 * add(0, ...) so they end up in source order.
 */
package com.fenvonia.libs.soosick.view.parser;

import java.util.ArrayList;

public class HtmlTokenEntity extends HtmlToken {
    protected ArrayList<HtmlToken> mChildren = new ArrayList<HtmlToken>();

    protected HtmlTokenEntity(String tagName) {
        super(HtmlToken.TagType.entity, tagName);
    }

    protected void add(int index, HtmlToken token) {
        this.mChildren.add(index, token);
    }
}
