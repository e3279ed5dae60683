/*
 * Paged list response for camel-case keys (prevPageLink, nextPageLink, totalCount, totalPages),
 * read through plain getters. statusCode and errorMessage have no SerializedName, so Gson maps
 * them under their field names.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CubeListOutputV2 implements Serializable{
    public int statusCode;
    public String errorMessage;
    @SerializedName("prevPageLink")
    public String prevUrl;
    @SerializedName("nextPageLink")
    public String nextUrl;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("totalPages")
    public int totalPages;

    /**
     * Null when the response had no nextPageLink key, since Gson leaves unmatched fields at their
     * defaults.
     */
    public String getNextUrl() {
        return nextUrl;
    }

    public String getPrevUrl() {
        return prevUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
