/*
 * Holds a main text and a subtext, plus an optional second subtext.
 */
package app.station.ui

open class ItemInfo(val item: String, val subItem: String, val subItem2: String = "")
