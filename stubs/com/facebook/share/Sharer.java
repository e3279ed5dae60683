/*
 * Stand-in for the Facebook SDK's Sharer (facebook-share; see com.facebook.CallbackManager for why not the served AAR):
 * the type of a share's result.
 */
package com.facebook.share;

public interface Sharer {

    /**
     * No getPostId here, unlike the SDK's Sharer.Result.
     */
    final class Result {
        private Result() {
        }
    }
}
