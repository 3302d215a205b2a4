package app.platform

import app.platform.base.BasePlatform
import app.random.RandomBase
import app.random.platform.PlatformRandom

open class ApiAwarePlatform : BasePlatform() {

    // An unknown SDK level counts as new enough
    private fun isApiAtLeast(level: Int): Boolean {
        val sdkInt = SdkInfo.sdkInt ?: return true
        return sdkInt >= level
    }

    // Reads the Android SDK level reflectively; null when not on Android or not positive
    private object SdkInfo {
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps this class loadable off Android. Any thrown failure, or a value
            // that is not an Int, yields null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    /**
     * Level 34 and above, or an unknown level, use PlatformRandom; older levels keep the base
     * provider.
     */
    override fun createProvider(): RandomBase =
        if (isApiAtLeast(34)) PlatformRandom() else super.createProvider()
}
