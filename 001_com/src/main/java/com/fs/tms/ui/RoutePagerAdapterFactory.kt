/*
 * Builds the pages of a route pager, with one or two tabs. Position 0 is always an in-progress
 * route list. Position 1 is an archive list and exists only when hideArchive is false. Every tab
 * has a string-resource title and no icon.
 */
package com.fs.tms.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory
import com.fs.tms.ui.routeList.RouteListFragment

class RoutePagerAdapterFactory(private val context: Context, private val hideArchive: Boolean) :
    PagerAdapterFactory {

    override fun getItemCount(): Int = if (hideArchive) {
        1
    } else {
        2
    }

    /**
     * Any position other than 0 gets the list built with true, which matches the archive title at
     * position 1.
     */
    override fun getItem(position: Int): Fragment = if (position == 0) {
        RouteListFragment.newInstance(false)
    } else {
        RouteListFragment.newInstance(true)
    }

    override fun getTitle(position: Int): String = when (position) {
        0 -> context.getString(R.string.inProgress)
        1 -> context.getString(R.string.archive)
        else -> ""
    }

    override fun getIcon(position: Int): Drawable? = null
}
