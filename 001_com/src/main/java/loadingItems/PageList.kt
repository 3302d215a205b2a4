/*
 * Provides tabs from a fixed array of fragments, showing only those whose isConnected() returns
 * false. The visible list is rebuilt on every call, so counts and positions shift when a page's
 * connection state changes. Titles are always empty, and icons are always null.
 */
package loadingItems

import app.tabs.TabFactory
import com.fs.ui.base.BaseFragment
import logout.SessionControl

class PageList<T>(originalPages: Array<T>) : TabFactory
        where T : BaseFragment<*>,
              T : SessionControl {

    private val pages: Array<T>

    init {
        this.pages = originalPages
    }

    // Keeps array order, e.g. pages [A connected, B, C] give [B, C], so getItem(0) returns B.
    private fun getVisiblePages(): MutableList<out T> {
        val out = mutableListOf<T>()
        pages.forEach {
            if(!it.isConnected()) {
                out.add(it)
            }
        }
        return out
    }

    override fun getCount(): Int {
        return getVisiblePages().size
    }

    override fun getTitle(position: Int): String {
        return ""
    }

    override fun getIcon(position: Int): Nothing? {
        return null
    }

    override fun getItem(position: Int): T {
        return getVisiblePages()[position]
    }
}
