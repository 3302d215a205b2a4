package client.api;

/**
 * A callback that must be implemented by any object interested in receiving a result.
 */
public interface ResultCallback<R extends Result> {
  /**
   * Called with the result of a completed request.
   *
   * @param result the result of the request.
   */
  public void onResult(R result);
}
