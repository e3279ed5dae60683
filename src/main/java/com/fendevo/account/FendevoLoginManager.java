/*
 * A stateless facade over the AccessTokenManager singleton, so every instance sees the same token.
 * Each query calls loadAccessToken, so the first call after initialize reads the stored token.
 */
package com.fendevo.account;

/**
 * The app's view of the account login: whether a token is kept, whether it has expired (dirty), the token itself,
 * and logging out (dropping it).
 */
public class FendevoLoginManager {

    public static FendevoLoginManager newInstance() {
        return new FendevoLoginManager();
    }

    public boolean hasAccessToken() {
        return AccessTokenManager.getInstance().loadAccessToken() != null;
    }

    /** True when the kept token has passed its expiry and must be refreshed before use. */
    public boolean isAccessTokenDirty() {
        AccessToken token = AccessTokenManager.getInstance().loadAccessToken();
        // A token without a lifetime never counts as dirty.
        return token != null && token.isExpired();
    }

    public AccessToken getCachedAccessToken() {
        return AccessTokenManager.getInstance().loadAccessToken();
    }

    public void clearAccessToken() {
        AccessTokenManager.getInstance().saveAccessToken(null);
    }
}
