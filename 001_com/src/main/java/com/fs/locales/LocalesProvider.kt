/*
 * Defines how the app locale is set up, applied and read, with the supported languages taken from
 * the build configuration.
 */
package com.fs.locales

import android.content.Context
import com.fs.activities.BuildConfig
import java.util.Locale

interface LocalesProvider {
    fun initAppLocale(context: Context): Context

    fun applyLocale(locale: Locale): Boolean

    fun currentLocale(): Locale

    fun supportedLanguages(): List<String> = BuildConfig.SUPPORTED_LANGUAGES.toList()
}
