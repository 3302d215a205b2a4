package list

import androidx.lifecycle.r_2

/**
 * Splits setup: observe starts data updates, bind attaches the view.
 */
interface ListScreenBinder {
    fun observe(viewLifecycleOwner: r_2)
    fun bind(view: ListView)
}
