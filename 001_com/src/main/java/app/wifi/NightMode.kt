/*
 * Reads the stored night_mode setting and sets the app-wide night mode: 1 selects night, any other
 * value selects day.
 */
package app.wifi

import androidx.appcompat.app.AppCompatDelegate
import app.util.AppSettings

fun apply() {
    applyNightMode()
}

private fun applyNightMode() {
    val mode = if (AppSettings.getInt("night_mode") == 1)
        AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
    AppCompatDelegate.setDefaultNightMode(mode)
}
