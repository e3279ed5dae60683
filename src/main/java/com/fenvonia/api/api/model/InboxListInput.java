/*
 * Carries the inbox list filters and turns them into a request parameter map.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InboxListInput implements Serializable {

    private boolean item;
    private CubeEnums.Verb verb;

    /**
     * Leaves item false and verb null, so toMap then yields only item=false.
     */
    public InboxListInput() {

    }

    public InboxListInput(boolean item, CubeEnums.Verb verb) {
        this.item = item;
        this.verb = verb;
    }

    public boolean isItem() {
        return item;
    }

    public void setItem(boolean item) {
        this.item = item;
    }

    public CubeEnums.Verb getVerb() {
        return verb;
    }

    public void setVerb(CubeEnums.Verb verb) {
        this.verb = verb;
    }

    public Map<String, Object> toMap() {
        Map<String,Object> params = new HashMap<String, Object>();

        // item is always sent as "true" or "false", while verb is sent by its constant name only
        // when it is set.
        params.put("item", String.valueOf(item));

        if (verb != null) {
            params.put("verb", verb.name());
        }

        return params;
    }

}
