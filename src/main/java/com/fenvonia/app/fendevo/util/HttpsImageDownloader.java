package com.fenvonia.app.fendevo.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import server.ServerSetting;
import unnamed.ImageDownloaderHostnameVerifier;

/**
 * Universal Image Loader downloader for the app's images: the URL goes through the server setting, and
 * HTTPS connections check the host name with verifyHostname.
 */
public class HttpsImageDownloader extends BaseImageDownloader {

    public HttpsImageDownloader(Context context) {
        super(context);
    }

    public HttpsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        String encodedUrl = android.net.Uri.encode(ServerSetting.rewrite(url), ALLOWED_URI_CHARS);
        HttpURLConnection connection = (HttpURLConnection) new URL(encodedUrl).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(ImageDownloaderHostnameVerifier.getInstance());
        }
        return connection;
    }

    /**
     * The platform's standard host name check.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
