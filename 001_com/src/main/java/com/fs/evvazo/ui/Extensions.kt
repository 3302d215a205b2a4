/*
 * Each extension sets a view's visibility together with its enabled and clickable flags in one
 * call.
 */
package com.fs.evvazo.ui

import android.view.View

fun View.hideAndInactive() {
    visibility = View.INVISIBLE
    isEnabled = false
    isClickable = false
}

fun View.showAndActive() {
    visibility = View.VISIBLE
    isEnabled = true
    isClickable = true
}

fun View.showAndInactive() {
    visibility = View.VISIBLE
    isEnabled = false
    isClickable = false
}

/**
 * GONE, unlike INVISIBLE in hideAndInactive, also gives up the view's layout space.
 */
fun View.goneAndInactive() {
    visibility = View.GONE
    isEnabled = false
    isClickable = false
}
