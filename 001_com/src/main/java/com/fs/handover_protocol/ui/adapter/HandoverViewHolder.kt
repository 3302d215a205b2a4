package com.fs.handover_protocol.ui.adapter

import android.view.View
import com.fs.adapters.BindableViewHolder
import com.fs.handover_protocol.ui.scenarios.models.HandoverProtocolModel

/**
 * Abstract base for view holders of HandoverProtocolModel rows that passes the row view up to
 * BindableViewHolder.
 */
abstract class HandoverViewHolder(itemView: View) : BindableViewHolder<HandoverProtocolModel>(itemView)
