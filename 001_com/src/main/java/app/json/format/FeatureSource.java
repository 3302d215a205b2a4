/*
 * A serializable feature-source type, with an abstract base class that subclasses extend through
 * its protected constructor.
 */
package app.json.format;

import java.io.Serializable;

public interface FeatureSource<P> extends Serializable {

    public abstract class AbstractFeatureSource<P> implements FeatureSource<P> {
        protected AbstractFeatureSource() {
        }
    }
}
