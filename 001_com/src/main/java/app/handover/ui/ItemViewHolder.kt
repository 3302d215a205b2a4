/*
 * Defines the base view holder type bound to RowItem rows.
 */
package app.handover.ui

import android.view.View
import app.tabs.BaseViewHolder

abstract class ItemViewHolder(itemView: View) : BaseViewHolder<RowItem>(itemView)
