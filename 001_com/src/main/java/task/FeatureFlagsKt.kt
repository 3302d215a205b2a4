package task

import org.koin.java.KoinJavaComponent

/**
 * Looks the flag up on every call; no result is cached here.
 */
fun isFeatureEnabled(): Boolean {
	// resolves the registered FeatureFlag implementation lazily
	val featureFlag = KoinJavaComponent.inject<FeatureFlag>(FeatureFlag::class.java).value

	return featureFlag.isEnabled()
}
