/*
 * Hands out one shared empty feature source: empty() and emptyInstance() both return the same
 * object, and the private constructor keeps it the only instance.
 */
package app.json.format;

public final class FeatureSets {

    public static FeatureSource<Object> empty() {
        return emptyInstance();
    }

    public static FeatureSource<Object> emptyInstance() {
        return EmptyFeatureSet.INSTANCE;
    }

    public static class EmptyFeatureSet extends FeatureSource.AbstractFeatureSource<Object> {
        protected static final EmptyFeatureSet INSTANCE = new EmptyFeatureSet();

        private EmptyFeatureSet() {
        }
    }
}
