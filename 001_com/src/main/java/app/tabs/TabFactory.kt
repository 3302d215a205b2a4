/*
 * Supplies the tab count and, for each position, a title, an optional icon and a fragment.
 */
package app.tabs

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment

interface TabFactory {
    fun getCount(): Int
    fun getTitle(position : Int): String
    fun getIcon(position : Int): Drawable?
    fun getItem(position : Int): Fragment
}
