/*
 * Describes a feature as a bit mask plus whether it is on by default; FeatureSet ORs these masks
 * into one int.
 */
package app.json.format;

public interface FormatFeature {

    int getMask();

    boolean enabledByDefault();
}
