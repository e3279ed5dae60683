package com.fenvonia.libs.soosick.view.parser;

import java.util.Hashtable;

public class TagNamePool {
    private Hashtable<String, String> tagNames = new Hashtable<String, String>();

    // Returns one shared instance per distinct tag name
    public String getTagName(String tagName) {
        if(!tagNames.containsKey(tagName)) {
            tagNames.put(tagName, tagName);
        }
        return tagNames.get(tagName);
    }
}
