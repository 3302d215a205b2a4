/*
 * Common holder type, so HandoverListAdapter can bind every row kind through one HandoverItem.
 */
package com.fs.handover_protocol.ui.scenarios.common

import android.view.View

import com.fs.adapters.BindableViewHolder

abstract class HandoverViewHolder(itemView: View): BindableViewHolder<HandoverItem>(itemView)
