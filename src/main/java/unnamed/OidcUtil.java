/*
 * Builds the relative authorize path for an OpenID Connect request and checks the nonce claim of
 * an id_token. buildAuthorizeUrl reads the client id, redirect uri and scope from a fresh
 * OidcConfig, while verifyNonce decodes the token's middle segment as URL-safe Base64 JSON.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.fendevo.account.util.StringUtil;

import org.json.JSONObject;

final class OidcUtil {
  /**
   * Assemble the url for authorize api
   *
   * @param nonce nonce string
   * @param state state string
   * @return authorize path followed by the encoded query string
   */
  static String buildAuthorizeUrl(String nonce, String state) {
    OidcConfig config = new OidcConfig();

    Uri.Builder builder = new Uri.Builder();
    String coreUrl = builder
            .appendQueryParameter("client_id", config.getClientId())

            .appendQueryParameter("redirect_uri", config.getRedirectUri())
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("scope", config.getScope())
            .appendQueryParameter("nonce", nonce)
            .appendQueryParameter("state", state)
            .build().getEncodedQuery();

    // Only the encoded query is kept, so the result is a path like
    // /connect/authorize?client_id=...&state=..., with no scheme or host.
    return "/connect/authorize?" + coreUrl;
  }

  /**
   * Verify nonce from id_token with given nonce
   *
   * @param idToken id_token
   * @param nonce nonce
   * @return true if nonce value in idToken same as nonce
   */
  static boolean verifyNonce(String idToken, String nonce) {
    String[] split = idToken.split("\\.");
    try {
      // A token without a dot makes split[1] throw inside the try, and that ends as false.
      byte[] data = Base64.decode(split[1], Base64.URL_SAFE);
      String text = new String(data, "UTF-8");
      JSONObject object = new JSONObject(text);

      // An expected nonce that is null or empty gives false without any compare, and a missing
      // nonce claim throws from getString, which also gives false.
      if (!StringUtil.isNullorEmpty(nonce)) return nonce.equals(object.getString("nonce"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }
}
