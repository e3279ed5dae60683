/*
 * Collects the filters of a group list request and turns them into a string-keyed map through
 * toMap.
 */
package com.fenvonia.api.api.model;

import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class GroupListInput {
    private CubeEnums.FendevoCategory category;
    private boolean member;
    private String query;
    private CubeEnums.FendevoLocale locale;

    public CubeEnums.FendevoLocale getLocale() {
        return locale;
    }

    public void setLocale(CubeEnums.FendevoLocale locale) {
        this.locale = locale;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public CubeEnums.FendevoCategory getCategory() {
        return category;
    }

    public void setCategory(CubeEnums.FendevoCategory category) {
        this.category = category;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Member and locale exclude each other. With member set, the map gets member=true and no
     * locale. Otherwise a null locale is first set to enUS on this object, and that change lasts.
     * For example, query "chess" with member false and no locale or category gives {query=chess,
     * locale=enUS}.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        // A null or empty query is left out of the map.
        if (!StringUtil.isNullorEmpty(getQuery()))
            map.put("query", getQuery());

        if (isMember()) {
            map.put("member", String.valueOf(true));
        } else {
            if (getLocale() == null)
                setLocale(CubeEnums.FendevoLocale.enUS);

            map.put("locale", getLocale().name());
        }

        if (getCategory() != null)
            map.put("category", getCategory().name());

        return map;
    }
}
