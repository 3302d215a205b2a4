package client.api;

import com.google.android.gms.common.api.Status;

/**
 * A checked exception that wraps a {@link com.google.android.gms.common.api.Status}.
 * To check the Status of a checked exception, you should use  {@link #getStatus}.
 */
public class ApiException extends Exception {

  /**
   * The underlying status.
   * @deprecated Use {@link #getStatus} instead.
   */
  @Deprecated
  protected final Status status;

  /** Creates an {@link ApiException} from the given {@code status}. */
  public ApiException(Status status) {
    // The status must not be null. When getStatusMessage() is null, the message ends in ": " rather
    // than the text "null".
    super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
    this.status = status;
  }

  /** Gets the underlying {@link Status}. */
  public Status getStatus() {
    return status;
  }
}
