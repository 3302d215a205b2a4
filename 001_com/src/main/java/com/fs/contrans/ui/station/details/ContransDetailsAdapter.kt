/*
 * Extends the station row adapter with one extra row kind, the navigation row. getItemViewType
 * maps NavigationRow items to a private view type, onCreateViewHolder inflates the navigation
 * layout for it, and onBindViewHolder wires its button to report the row through adapterListener.
 * Every other row falls through to the base adapter. onViewRecycled clears the button listener
 * again.
 */
package com.fs.contrans.ui.station.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.databinding.RowNavigationBinding
import com.fs.tms.ui.station.RowBeanAdapter

/**
 * Must differ from every view type that super.getItemViewType can return, or base rows would get
 * the navigation layout.
 */
private const val TYPE_NAVIGATION_ROW = 467453

internal class ContransDetailsAdapter : RowBeanAdapter() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_NAVIGATION_ROW -> {
				val binding = RowNavigationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				NavigationViewHolder(binding)
			}
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is NavigationViewHolder -> holder.setNavigationListener {
				// The lambda captures the position from bind time and reads rows at click time.
				adapterListener?.onItemClicked(rows[position], position)
			}
			else -> super.onBindViewHolder(holder, position)
		}
	}

	override fun getItemViewType(position: Int): Int {
		return when (rows[position]) {
			is NavigationRow -> TYPE_NAVIGATION_ROW
			else -> super.getItemViewType(position)
		}
	}

	/**
	 * Clearing the listener drops the lambda that holds the old position.
	 */
	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		when (holder) {
			is NavigationViewHolder -> holder.setNavigationListener(null)
			else -> {
			}
		}
	}

	class NavigationViewHolder(private val binding: RowNavigationBinding) : RecyclerView.ViewHolder(binding.root) {
		fun setNavigationListener(listener: View.OnClickListener?) {
			binding.navigationImageButton.setOnClickListener(listener)
		}
	}
}
