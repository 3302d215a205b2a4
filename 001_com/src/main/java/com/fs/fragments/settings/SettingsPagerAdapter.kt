/*
 * Supplies the settings pages: position 0 is an InfoFragment, and any other position is a
 * DebugViewFragment. The second page is counted only when SupportedLanguages.defaultFlag is set.
 * Titles are empty and icons are null.
 */
package com.fs.fragments.settings

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.config.SupportedLanguages
import app.tabs.TabFactory

class SettingsPagerAdapter : TabFactory {

    override fun getCount(): Int {

        if (SupportedLanguages.defaultFlag) {
            return 2
        }

        return 1
    }

    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            return InfoFragment()
        }

        return DebugViewFragment()
    }

    override fun getTitle(position: Int): String {
        return ""
    }

    override fun getIcon(position: Int): Drawable? {
        return null
    }
}
