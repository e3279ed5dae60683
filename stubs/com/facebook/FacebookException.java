/*
 * Stand-in for the Facebook SDK's FacebookException (facebook-core; see CallbackManager for why not the served AAR).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
