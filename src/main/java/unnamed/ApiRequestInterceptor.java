/*
 * OkHttp interceptor that hands each chain to ApiServiceGenerator.rewriteCacheControl and returns
 * that response as is. It holds no state, so one instance is built eagerly and shared through
 * getInstance.
 */
package unnamed;

import com.fenvonia.app.fendevo.network.ApiServiceGenerator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ApiRequestInterceptor implements Interceptor {
  private static final ApiRequestInterceptor instance = new ApiRequestInterceptor();

  private ApiRequestInterceptor() {
  }

  public static Interceptor getInstance() {
    return instance;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    return ApiServiceGenerator.rewriteCacheControl(chain);
  }
}
