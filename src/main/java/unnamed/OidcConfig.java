/*
 * A plain holder whose defaults are set in field initializers. Both constructors keep those
 * defaults, and the one-argument form only adds the code. Every field except code has a setter, so
 * code is fixed once the object is built.
 */
package unnamed;

/**
 * The OpenID Connect client settings of the account SDK's login (client id and secret, grant type, scope,
 * redirect URI) and the values of one token request (the authorization code, or the refresh token). The client
 * registration is nowhere in the app, so the client id, secret and redirect URI are empty; the grant type is the
 * code flow's "authorization_code" and the scope the one OpenID Connect requires, "openid".
 */
public class OidcConfig {

    private String clientId = "";
    private String clientSecret = "";
    private String grantType = "authorization_code";
    private String scope = "openid";
    private String redirectUri = "";
    /**
     * Starts as null and stays null unless setRefreshToken is called.
     */
    private String refreshToken;
    /**
     * Null when the no-argument constructor is used, and since it has no setter it stays null for
     * that object.
     */
    private String code;

    public OidcConfig() {
    }

    /**
     * Only code is set here; client settings, grant type and scope keep their initializer values.
     */
    public OidcConfig(String code) {
        this.code = code;
    }

    /**
     * Returns null for an object built with the no-argument constructor.
     */
    public String getCode() {
        return code;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    /**
     * Overwrites the default grant type; nothing here checks that it matches the code or refresh
     * token set on the same object.
     */
    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * The only way to give refreshToken a value; neither constructor sets it.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
