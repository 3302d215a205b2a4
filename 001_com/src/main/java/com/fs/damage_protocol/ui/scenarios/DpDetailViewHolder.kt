/*
 * Abstract base holder that binds one DalviRixEntity per row and adds an overridable no-op onStop
 * hook.
 */
package com.fs.damage_protocol.ui.scenarios

import android.view.View
import com.fs.adapters.BindableViewHolder
import com.fs.damage_protocol.storage.DalviRixEntity

abstract class DpDetailViewHolder(itemView: View): BindableViewHolder<DalviRixEntity>(itemView) {
    open fun onStop() {}
}
