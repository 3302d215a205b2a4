/*
 * Base page for handover screens that show a list. Subclasses supply rows through getItems. Once
 * the view exists, the base builds a HandoverListAdapter over those rows, puts it on the recycler
 * view with dividers and keeps it in adapter so subclasses can wire their callbacks. It also shows
 * the abort dialog, which on confirmation navigates the parent fragment back to the handover
 * screen.
 */
package com.fs.handover_protocol.ui.scenarios.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.fs.handover_protocol.ui.scenarios.common.HandoverListAdapter
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import app.ui.binding.HandoverListScenarioBinding
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import logout.LogoutListener
import ui.adapter.HandoverScenarioDirections

abstract class HandoverListBase<T : ViewModel>
    : ProtocolBasePage<T, HandoverListScenarioBinding>(), LogoutListener {

    /**
     * Stays null until setupRecyclerView runs with non-null items, so subclasses reach it only
     * through safe calls.
     */
    var adapter: HandoverListAdapter? = null
        private set

    /**
     * Returning null leaves the recycler view without an adapter.
     */
    abstract fun getItems(): Array<HandoverItem>?

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverListScenarioBinding {
        return HandoverListScenarioBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * Each call builds a new adapter from getItems and adds another divider decoration, and
     * callbacks set on the previous adapter are not carried over.
     */
    protected fun setupRecyclerView() {
        val binding = viewBinding
        binding.handoverListRecyclerView.let { rv ->
            getItems()?.let {
                adapter = HandoverListAdapter(it, viewLifecycleOwner)
                rv.adapter = adapter
                // Orientation 1 is vertical, so a divider is drawn between rows.
                rv.addItemDecoration(DividerItemDecoration(context, 1))
            }
        }
    }

    override fun showAbortDialog() {
        // Nothing is shown while there is no current activity.
        currentActivity?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setTitle("${getLocalizedString(R.string.attention)}!")
                .setMessage(getLocalizedString(R.string.abortEditDalviRix))
                .setPositiveButton(getLocalizedString(R.string.ok)) { _, _ ->
                    requireParentFragment().findNavController()
                        .navigate(HandoverScenarioDirections.toHandoverFragment())
                }
                .setNegativeButton(getLocalizedString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
