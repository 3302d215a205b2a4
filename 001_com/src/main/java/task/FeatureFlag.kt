/*
 * Single-method switch; implementations decide through isEnabled whether a feature applies.
 */
package task

interface FeatureFlag {
	fun isEnabled(): Boolean
}
