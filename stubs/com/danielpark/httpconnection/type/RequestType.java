/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: how a request's parameters travel, as plain text (query or form/JSON body) or as multipart parts.
 */
package com.danielpark.httpconnection.type;

public class RequestType {

    public enum Type {
        STRING,
        MULTI_PART
    }
}
