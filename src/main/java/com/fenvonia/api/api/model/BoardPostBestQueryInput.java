/*
 * Holds the query for best board posts and turns it into a request parameter map with toMap.
 */
package com.fenvonia.api.api.model;

import com.fenvonia.api.api.model.CubeEnums.FendevoLocale;
import com.fenvonia.api.api.model.CubeEnums.BoardCategory;

import java.util.HashMap;
import java.util.Map;

public class BoardPostBestQueryInput {

    private BoardCategory category;
    private FendevoLocale locale = FendevoLocale.koKR;

    public BoardPostBestQueryInput(BoardCategory category,  FendevoLocale locale) {
        super();
        this.category = category;
        this.locale = locale;
    }

    public BoardCategory getCategory() {
        return category;
    }

    public void setCategory(BoardCategory category) {
        this.category = category;
    }

    public FendevoLocale getLocale() {
        return locale;
    }

    public void setLocale(FendevoLocale locale) {
        this.locale = locale;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> data = new HashMap<>();
        // A null category or the 전체 constant adds no Category key, so the map then carries only
        // Locale.
        if (getCategory() != null && !getCategory().equals(BoardCategory.전체)) {
            data.put("Category", getCategory().name());
        }
        // A null locale is replaced with koKR through the setter, so toMap also changes this
        // object's state, not just the returned map.
        if (getLocale() == null) {
            setLocale(FendevoLocale.koKR);
        }
        data.put("Locale", getLocale().name());
        return data;
    }

}
