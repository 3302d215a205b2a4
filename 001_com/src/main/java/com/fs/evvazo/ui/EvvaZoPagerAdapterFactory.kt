/*
 * Supplies a three-page pager, with titles read from string resources once at construction: two
 * points lists and an activities list. The points pages differ only in the boolean passed to the
 * points fragment, false for in-progress and true for archive.
 */
package com.fs.evvazo.ui

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory
import com.fs.evvazo.ui.nestedViews.activities.EvvaZoActivitiesListFragment
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsFragment

class EvvaZoPagerAdapterFactory(context: Context) : PagerAdapterFactory {

    private val titles = arrayOf(
        context.getString(R.string.inProgress),
        context.getString(R.string.archive),
        context.getString(R.string.activities)
    )

    /**
     * Must stay in step with the three titles, since getTitle indexes that array directly and any
     * position from 3 up throws.
     */
    override fun getItemCount(): Int = 3

    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> EvvaZoPointsFragment.getNewInstance(false)
            1 -> EvvaZoPointsFragment.getNewInstance(true)
            else -> EvvaZoActivitiesListFragment()
        }

    override fun getTitle(position: Int): String = titles[position]
    override fun getIcon(position: Int): Drawable? = null
}
