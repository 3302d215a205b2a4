/*
 * Supplies the page count, fragments, tab titles and tab icons by position for the pager adapter.
 */
package com.fs.adapters

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment

interface PagerAdapterFactory {
    fun getTitle(position: Int): String
    fun getIcon(position: Int): Drawable?
    fun getItem(position: Int): Fragment
    fun getItemCount(): Int
}
