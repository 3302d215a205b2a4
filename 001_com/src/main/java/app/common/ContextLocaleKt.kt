/*
 * Resolves a string resource in the requested language by building a temporary context from a
 * copied configuration with that locale set.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

fun Context.getLocalizedString(@StringRes id: Int, languageCode: String): String {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(languageCode))

    return createConfigurationContext(configuration).getString(id)
}
