package client.api;

import com.google.android.gms.common.api.Status;

/**
 * A checked exception that simply wraps a  {@link Status}.
 */
public class StatusException extends ApiException {

  /** Constructs a StatusException by wrapping {@code status}. */
  public StatusException(Status status) {
    // The message and status come wholly from ApiException. This class adds no state.
    super(status);
  }
}
