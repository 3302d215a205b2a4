/*
 * Hides content but keeps its space by adding Invisible when visible is false.
 */
package com.fs.compose

import androidx.compose.ui.Modifier

fun Modifier.visible(visible: Boolean) = if (visible) this else then(Invisible)
