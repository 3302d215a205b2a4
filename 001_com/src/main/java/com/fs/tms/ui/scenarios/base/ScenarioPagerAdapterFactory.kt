/*
 * Exposes only the pages whose isPageHidden() returns false, filtering again on every count or
 * item request. Hiding a page therefore shifts the positions of all pages after it. Titles are
 * empty and icons null.
 */
package com.fs.tms.ui.scenarios.base

import com.fs.adapters.PagerAdapterFactory
import com.fs.interfaces.ScenarioPage
import com.fs.ui.base.BaseFragment

class ScenarioPagerAdapterFactory<T>(
    private val originalPages: Array<T>
) : PagerAdapterFactory where T : BaseFragment<*>, T : ScenarioPage {

    private fun getVisiblePages(): List<T> = originalPages.filterNot { it.isPageHidden() }

    override fun getItemCount(): Int = getVisiblePages().size

    override fun getItem(position: Int): T = getVisiblePages()[position]

    override fun getTitle(position: Int): String = ""

    override fun getIcon(position: Int) = null

}
