/*
 * Sets the app-wide night mode from the "night_mode" config value: 1 means night, any other value
 * means day.
 */
package com.fs.wifi

import androidx.appcompat.app.AppCompatDelegate
import com.fs.helpers.Config

internal fun initNightMode() {
    val isNightModeOn = Config.getValueInt("night_mode") == 1
    val mode = if (isNightModeOn) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    AppCompatDelegate.setDefaultNightMode(mode)
}
