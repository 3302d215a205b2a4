package client.api;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

  /**
   * Receives only the Status of a finished request, not the full result.
   */
  public interface StatusCallback {
    void onStatus(Status status);
  }

}
