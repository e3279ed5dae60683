/*
 * Holds an optional relation type and search text for a peer query and turns them into a parameter
 * map.
 */
package com.fenvonia.api.api.model;

import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class PeerQueryModel {
    private CubeEnums.RelationType type;
    private String query;

    public CubeEnums.RelationType getType() {
        return type;
    }

    public void setType(CubeEnums.RelationType type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Only set values are added: type as its enum name, and query when it is not null or empty, so
     * a blank model gives an empty map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        if (this.getType() != null) {
            map.put("type", this.getType().name());
        }
        if (!StringUtil.isNullorEmpty(this.getQuery())) {
            map.put("query", this.getQuery());
        }
        return map;
    }
}
