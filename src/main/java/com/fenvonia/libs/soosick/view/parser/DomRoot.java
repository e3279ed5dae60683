/*
 * Root node of a parsed tree, owning the tag-name pool that child lookups use; it becomes its own
 * root after the super call because this cannot be passed to the superclass constructor.
 */
package com.fenvonia.libs.soosick.view.parser;

public class DomRoot extends DomEntity {

    private TagNamePool tagNamePool;

    public String getTagName(String tagName) {
        return this.tagNamePool.getTagName(tagName);
    }

    public DomRoot(TagNamePool pool) {
        super(null, DomEntity.EntityType.entity);

        this.tagNamePool = pool;
        this.mRootEntity = this;
    }
}
