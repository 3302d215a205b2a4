package client.api;

import connection.Feature;

/** Returns the {@link Feature}s supported by the implementation. */
public interface FeatureProvider {
    Feature[] getFeatures();
}
