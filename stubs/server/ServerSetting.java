/*
 * The one setting that points the app at the replacement back-end server (stubs/server/BackendServer).
 * Set the JVM system property "fendevo.server" to the server's base URL (e.g. http://127.0.0.1:8123); every OkHttp
 * client built through apply(...) and every URL passed through rewrite(...) then goes to that server, with the
 * original host kept in the X-Original-Host header (and the original scheme in X-Original-Scheme) so the server
 * tells the APIs apart. Unset, requests leave as written.
 */
package server;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ServerSetting {

    public static final String PROPERTY = "fendevo.server";
    public static final String ORIGINAL_HOST = "X-Original-Host";
    public static final String ORIGINAL_SCHEME = "X-Original-Scheme";

    private ServerSetting() {
    }

    /** The server's base URL, or null when the setting is unset. */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** Adds the redirecting interceptor to an OkHttp client builder. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return chain.proceed(redirect(chain.request()));
            }
        });
    }

    /** The request sent to the server when the setting is set, else the request itself. */
    public static Request redirect(Request request) {
        HttpUrl target = target();
        if (target == null) return request;
        HttpUrl url = request.url();
        if (url.host().equals(target.host()) && url.port() == target.port()) return request;
        return request.newBuilder()
                .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                .header(ORIGINAL_HOST, url.host())
                .header(ORIGINAL_SCHEME, url.scheme())
                .build();
    }

    /**
     * For clients that are not OkHttp (image downloaders over HttpURLConnection): the URL on the server, its
     * original host carried as the first path segment "/_host/HOST", which the server reads like X-Original-Host.
     */
    public static String rewrite(String urlString) {
        HttpUrl target = target();
        HttpUrl url = urlString == null ? null : HttpUrl.parse(urlString);
        if (target == null || url == null) return urlString;
        if (url.host().equals(target.host()) && url.port() == target.port()) return urlString;
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .encodedPath("/_host/" + url.host() + url.encodedPath()).build().toString();
    }
}
