/*
 * OkHttp interceptor whose intercept passes the chain to ApiServiceGenerator.rewriteOfflineRequest
 * and returns that response unchanged. It holds no state, so the single eagerly built instance
 * from getInstance can be reused wherever it is added.
 */
package unnamed;

import com.fenvonia.app.fendevo.network.ApiServiceGenerator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ApiResponseInterceptor implements Interceptor {
  private static final ApiResponseInterceptor instance = new ApiResponseInterceptor();

  private ApiResponseInterceptor() {
  }

  public static Interceptor getInstance() {
    return instance;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    return ApiServiceGenerator.rewriteOfflineRequest(chain);
  }
}
