/*
 * A FeatureFlag whose isEnabled always returns false.
 */
package task

class DisabledFeatureFlag : FeatureFlag {
	override fun isEnabled(): Boolean {
		return false
	}
}
