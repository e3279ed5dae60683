/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: the JSON handler under the name the learning module extends; it parses answers as
 * JsonHttpResponseHandler does.
 */
package com.danielpark.httpconnection.handler;

public class PureJsonHttpResponseHandler extends JsonHttpResponseHandler {
}
