package client.api;

import connection.Feature;

/**
 * An exception that is thrown when a required feature is missing.
 */
public final class UnsupportedFeatureException extends UnsupportedOperationException {

  private final Feature feature;

  public UnsupportedFeatureException(Feature feature) {
    this.feature = feature;
  }

  @Override
  public String getMessage() {
    // This uses Feature's toString. A null feature gives "Missing null".
    return "Missing " + feature;
  }
}
