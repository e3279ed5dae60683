/*
 * Part of the replacement back-end server (stubs/server/BackendServer): bearer tokens mapped to users. A token
 * is issued for a user id and a kind (v1 access, v1 refresh, v2, or any kind another API needs) and lives until
 * its expiry; user(token) gives the user of a valid token from the "users" table.
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Auth {

    public static final String V1 = "v1";
    public static final String V1_REFRESH = "v1-refresh";
    public static final String V2 = "v2";
    /** An access token of the account service (com.fendevo.account, /connect/token): good on v1 and v2 alike. */
    public static final String ACCOUNT = "account";

    /** Lifetime of an issued token: 180 days (the app renews a v1 token within 90 days of its expiry). */
    public static final long LIFETIME_MILLIS = 180L * 24 * 60 * 60 * 1000;

    public static class Token {
        public final String value;
        public final long userId;
        public final String kind;
        public final long issuedAt;
        public final long expiresAt;

        Token(String value, long userId, String kind, long issuedAt, long expiresAt) {
            this.value = value;
            this.userId = userId;
            this.kind = kind;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }
    }

    private final Store store;
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Auth(Store store) {
        this.store = store;
    }

    public synchronized Token issue(long userId, String kind) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder value = new StringBuilder(kind).append('.');
        for (byte b : bytes) value.append(String.format("%02x", b));
        long now = System.currentTimeMillis();
        Token token = new Token(value.toString(), userId, kind, now, now + LIFETIME_MILLIS);
        tokens.put(token.value, token);
        return token;
    }

    /** The valid token of that value, or null. */
    public synchronized Token token(String value) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null) return null;
        if (token.expiresAt < System.currentTimeMillis()) {
            tokens.remove(value);
            return null;
        }
        return token;
    }

    public synchronized void revoke(String value) {
        if (value != null) tokens.remove(value);
    }

    /** The user a valid access token (not a refresh token) belongs to, or null. */
    public JsonObject user(String value) {
        Token token = token(value);
        if (token == null || V1_REFRESH.equals(token.kind)) return null;
        return store.table("users").get(token.userId);
    }
}
