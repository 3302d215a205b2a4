/*
 * Registers one LocalesProvider: the legacy provider below Android 13 (Tiramisu) and
 * TiramisuLocalesProvider from then on.
 */
package com.fs.locales

import android.os.Build
import org.koin.dsl.module

val localesModule = module {
    single<LocalesProvider> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) LegacyLocalesProvider()
        else TiramisuLocalesProvider()
    }
}
