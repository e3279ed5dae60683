/*
 * Adapts HttpsImageDownloader.verifyHostname to the standard HostnameVerifier interface through
 * one shared stateless instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.HttpsImageDownloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class ImageDownloaderHostnameVerifier implements HostnameVerifier {
  private static final ImageDownloaderHostnameVerifier instance = new ImageDownloaderHostnameVerifier();

  private ImageDownloaderHostnameVerifier() {
  }

  public static HostnameVerifier getInstance() {
    return instance;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    // The handshake accepts the host only when this returns true; the decision is fully delegated.
    return HttpsImageDownloader.verifyHostname(hostname, session);
  }
}
