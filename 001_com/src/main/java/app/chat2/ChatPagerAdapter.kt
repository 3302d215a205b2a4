/*
 * Supplies three chat tabs through the TabFactory contract: two ContactsFragment tabs that differ
 * only in the type argument they receive, then a LastMessagesFragment tab. getCount, getItem and
 * getTitle must agree on positions 0 to 2.
 */
package app.chat2

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.tabs.TabFactory
import com.fs.activities.R
import com.fs.chat.ui.contacts.ContactsFragment
import com.fs.chat.ui.lastMessages.LastMessagesFragment

class ChatPagerAdapter(private val context: Context) : TabFactory {

    override fun getCount() = 3

    /**
     * Builds a new fragment on every call; any position other than 0 or 1, including out-of-range
     * ones, falls through to LastMessagesFragment.
     */
    override fun getItem(position: Int) : Fragment {
        return when (position) {
            0 -> ContactsFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        ContactsFragment.ARG_TYPE,
                        "DISPATCHER"
                    )
                }
            }
            1 -> {
                ContactsFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            ContactsFragment.ARG_TYPE,
                            "DRIVER"
                        )
                    }
                }
            }
            else -> LastMessagesFragment()
        }
    }

    /**
     * Positions outside 0 to 2 get an empty title instead of an exception.
     */
    override fun getTitle(position: Int) = when (position) {
        0 -> context.getString(R.string.dispatchers)
        1 -> context.getString(R.string.drivers)
        2 -> context.getString(R.string.last)
        else -> ""
    }

    /**
     * No tab shows an icon.
     */
    override fun getIcon(position: Int): Drawable? {
        return null
    }
}
