/*
 * Supplies a two-page pager: position 0 holds the in-progress planner list and any other position
 * the archive list, each titled from string resources and shown without an icon.
 */
package com.fs.wfm.ui

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory

class EventPlannerPagerAdapterFactory(private val context: Context) : PagerAdapterFactory {
    override fun getItemCount(): Int = 2
    /**
     * A new fragment is created on each call.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            EventPlannerListFragment.newInstance(false)
        else
            EventPlannerListFragment.newInstance(true)
    }
    override fun getTitle(position: Int): String {
        return if (position == 0)
            context.getString(R.string.inProgress)
        else
            context.getString(R.string.archive)
    }
    override fun getIcon(position: Int): Drawable? = null
}
