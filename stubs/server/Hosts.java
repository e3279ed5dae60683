/*
 * Part of the replacement back-end server (stubs/server/BackendServer): the original hosts the app's requests
 * name (kept by ServerSetting in X-Original-Host), by which the server tells the APIs apart.
 */
package server;

public final class Hosts {
    /** v1 API (FendevoCubeUrl), paths under /v1. */
    public static final String V1 = "api-v1.studyapp.example";
    /** v2 API (FendevoCubeUrl2), paths under /v2. */
    public static final String V2 = "api-v2.studyapp.example";
    /** The bare API host: the v1 password/refresh token endpoint /token. */
    public static final String LOGIN = "api.studyapp.example";
    /** The geo IP service (FendevoCubeApi2.GetGeoIp). */
    public static final String GEO_IP = "freegeoip.net";
    /** Stored images (the profile models prefix relative image names with https://storage.example/images/). */
    public static final String IMAGES = "storage.example";
    /** Any host. */
    public static final String ANY = "*";

    private Hosts() {
    }
}
