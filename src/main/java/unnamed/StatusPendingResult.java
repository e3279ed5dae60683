/*
 * Base for pending results whose outcome is just a Status: zzb hands back the given Status itself
 * as the Result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class StatusPendingResult extends PendingResultBase {
  public StatusPendingResult(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result zzb(Status status) {
    return status;
  }
}
