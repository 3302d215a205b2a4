package com.fs.handover_protocol.ui.scenarios.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fs.handover_protocol.storage.VirtualTrailerRepository

/**
 * Builds the HandoverAddTrailerViewModel over the given repository, whatever class is asked for.
 */
class HandoverAddTrailerViewModelFactory(
    private val repo: VirtualTrailerRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return HandoverAddTrailerViewModel(repo) as T
    }
}
