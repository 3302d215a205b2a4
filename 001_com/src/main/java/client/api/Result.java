package client.api;

import com.google.android.gms.common.api.Status;

/**
 * The result of a request, carrying its {@link Status}.
 */
public interface Result {

  /**
   * Returns the status of the result.
   */
  Status getStatus();

}
