/*
 * Builds and queries the element tree produced from HTML tokens. MakeTree creates a DomRoot
 * holding the tag-name pool and recursively converts the token list into entity nodes, which keep
 * a tag name and a child list, and contents nodes, which keep only text. Every node keeps a link
 * to the root so children(String) can look names up in the same pool that interned them.
 * childrenToString flattens a subtree back to its text.
 */
package com.fenvonia.libs.soosick.view.parser;

import java.util.ArrayList;

public class DomEntity {

    public enum EntityType {
        entity,
        contents
    };

    private EntityType type;
    private String tagName = null;
    private ArrayList<DomEntity> children = null;
    private String contents = null;
    protected DomRoot mRootEntity;
    
    public DomEntity(DomRoot rootEntity, EntityType type) {
        this.mRootEntity = rootEntity;
        this.type = type;
        // Contents nodes get no child list, so they hold text only.
        if(type != EntityType.contents) {
            this.children = new ArrayList<DomEntity>();
        }
    }

    public int getChildCount() {
        return this.children.size();
    }

    public DomEntity getChild(int index) {
        return children.get(index);
    }

    public EntityType getType() { return this.type; }
    public String getTagName() { return this.tagName; }

    protected void setTagName(String v) {
        if(this.type != EntityType.contents) {
            this.tagName = v;
        }
    }
    protected void setInnerContents(String v) {
        if(this.type == EntityType.contents) {
            this.contents = v;
        }
    }

    protected void addChild(int index, DomEntity item) {
        if(this.type != EntityType.contents) {
            this.children.add(index, item);
        }
    }
    protected void addChild(DomEntity item) {
        this.children.add(item);
    }

    // Tag names are interned by the pool, so identity comparison is used
    public ArrayList<DomEntity> children(String tagName) {
        // The pool returns the shared instance for the name; a name it has never seen is added and
        // then matches no child.
        String _tagName = this.mRootEntity.getTagName(tagName);
        ArrayList<DomEntity> list = new ArrayList<DomEntity>();
        for(DomEntity entity : this.children) {
            if(entity.tagName == _tagName) {
                list.add(entity);
            }
        }
        return list;
    }

    public String childrenToString() {
        // Example: <b>hi <i>there</i></b> gives "hi there", since text nodes keep their original
        // spacing and elements join their children's text in order.
        String sum = "";
        if(this.contents != null){
            sum = this.contents;
        } else {
            StringBuffer sb = new StringBuffer();
            for(DomEntity entity : this.children) {
                sb.append(entity.childrenToString());
            }
            sum = sb.toString();
        }
        return sum;
    }

    public static DomRoot MakeTree(TagNamePool pool, ArrayList<HtmlToken> list) {
        DomRoot rootEntity = new DomRoot(pool);
        appendTokens(list, rootEntity, rootEntity);
        return rootEntity;
    }

    private static void appendTokens(ArrayList<HtmlToken> tokens, DomRoot rootEntity, DomEntity parentEntity) {
        int size = tokens.size();
        for(int n = 0;n < size;n++) {
            HtmlToken token = tokens.get(n);
            // A merged open/close pair becomes an element whose children are built from its inner
            // tokens.
            if(token instanceof HtmlTokenEntity) {
                HtmlTokenEntity ent = (HtmlTokenEntity) token;
                DomEntity e = new DomEntity(rootEntity, EntityType.entity);
                e.setTagName(ent.TagName);
                appendTokens(ent.mChildren, rootEntity, e);
                parentEntity.addChild(e);
            } else if(token instanceof HtmlTokenContents) {
                DomEntity e = new DomEntity(rootEntity, EntityType.contents);
                e.setInnerContents(((HtmlTokenContents)token).Contents);
                parentEntity.addChild(e);
            } else if(token instanceof HtmlTokenTag) {
                HtmlTokenTag t = (HtmlTokenTag) token;
                DomEntity e = new DomEntity(rootEntity, EntityType.entity);
                e.setTagName(t.TagName);
                parentEntity.addChild(e);
            }
        }
    }
}
