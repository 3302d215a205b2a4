/*
 * Builds a three-tab pager for one station. Tab titles come from string resources, and each tab
 * position creates a new fragment bound to the same stationId.
 */
package com.fs.contrans.ui.station

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.fs.activities.R
import com.fs.adapters.PagerAdapterFactory
import com.fs.contrans.ui.station.description.newInstance as newDescriptionFragment
import com.fs.contrans.ui.station.details.newInstance as newDetailsFragment
import com.fs.contrans.ui.station.products.newInstance as newProductFragment

class StationPagerAdapterFactory(context: Context, private val stationId: Long) : PagerAdapterFactory {

    private val titles = arrayOf(
            context.getString(R.string.tabDetailsOrder),
            context.getString(R.string.comment),
            context.getString(R.string.products)
    )

    override fun getItemCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        // Positions 0 and 1 give details and description. Any other position gives products, while
        // getTitle throws for a position of 3 or more.
        return when (position) {
            0 -> newDetailsFragment(stationId)
            1 -> newDescriptionFragment(stationId)
            else -> newProductFragment(stationId)
        }
    }

    override fun getTitle(position: Int) = titles[position]

    /**
     * No tab has an icon.
     */
    override fun getIcon(position: Int): Drawable? = null

}
