package task

import dt.b_2

/**
 * Looks the flag up on every call; no result is cached here.
 */
fun isFeatureEnabled(): Boolean {
	// resolves the registered FeatureFlag implementation lazily
	val featureFlag = b_2.i<FeatureFlag>(FeatureFlag::class.java).value

	return featureFlag.isEnabled()
}
