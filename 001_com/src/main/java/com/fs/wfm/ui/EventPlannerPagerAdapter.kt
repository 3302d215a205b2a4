/*
 * Supplies the two tabs of the event planner screen. Position 0 is the in-progress list and any
 * other position is the archive. Each tab is an EventPlannerListFragment created with the matching
 * archived flag, and no tab has an icon.
 */
package com.fs.wfm.ui

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import app.tabs.TabFactory

import com.fs.activities.R

class EventPlannerPagerAdapter(private val context: Context) : TabFactory {

    override fun getCount(): Int {
        return 2
    }

    override fun getTitle(position: Int): String {
        return if (position == 0) {
            context.getString(R.string.inProgress)
        } else {
            context.getString(R.string.archive)
        }
    }

    override fun getIcon(position: Int): Drawable? = null

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            EventPlannerListFragment.newInstance(false)
        } else {
            EventPlannerListFragment.newInstance(true)
        }
    }
}
