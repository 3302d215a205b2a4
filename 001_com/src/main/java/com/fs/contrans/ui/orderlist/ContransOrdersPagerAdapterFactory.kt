/*
 * Supplies the two order list tabs. Position 0 gets the in-progress title and newInstance(false);
 * every other position gets the archive title and newInstance(true). No tab has an icon.
 */
package com.fs.contrans.ui.orderlist

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory

class ContransOrdersPagerAdapterFactory(
    private val context: Context
) : PagerAdapterFactory {

    override fun getItemCount(): Int = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> newInstance(false)
        else -> newInstance(true)
    }

    override fun getTitle(position: Int): String = when (position) {
        0 -> context.getString(R.string.inProgress)
        else -> context.getString(R.string.archive)
    }

    override fun getIcon(position: Int): Drawable? = null
}
