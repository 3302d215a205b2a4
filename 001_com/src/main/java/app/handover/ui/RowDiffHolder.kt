/*
 * Single shared diff callback instance used by RowAdapter's ListAdapter.
 */
package app.handover.ui

import androidx.recyclerview.widget.DiffUtil

val callback: DiffUtil.ItemCallback<Row> = RowDiffCallback()
