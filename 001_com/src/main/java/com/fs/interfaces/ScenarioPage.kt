/*
 * Callbacks that the host of a scenario uses to drive the visibility and validation of a page.
 */
package com.fs.interfaces

interface ScenarioPage {
    fun afterNextPageValidate(isSamePage: Boolean)
    fun onPageShow()
    fun isPageHidden(): Boolean
}
