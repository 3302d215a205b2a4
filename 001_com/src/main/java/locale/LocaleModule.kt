/*
 * Registers one LocaleManager singleton: preference-backed below Android 13 (Tiramisu), system
 * per-app locales from Android 13 on.
 */
package locale

import android.os.Build
import org.koin.dsl.module

val localeModule = module {
    single<LocaleManager> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PreferenceLocaleManager()
        } else {
            SystemLocaleManager()
        }
    }
}
