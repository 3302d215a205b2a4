/*
 * Fetches one string resource in a chosen language without changing the receiver's locale.
 */
package com.fs.common.protocol

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

fun Context.getLocalizedString(stringId: Int, languageCode: String): String {
    // Copy the configuration so that setLocale leaves the receiver's own resources untouched.
    val conf = Configuration(resources.configuration)
    conf.setLocale(Locale(languageCode))
    val localizedContext = createConfigurationContext(conf)
    return localizedContext.getString(stringId)
}
