/*
 * Lets a screen attach a ListView and start observing with its lifecycle.
 */
package list

import androidx.lifecycle.LifecycleOwner

interface ListScreenBinder {
    fun observe(viewLifecycleOwner: LifecycleOwner)
    fun bind(view: ListView)
}
