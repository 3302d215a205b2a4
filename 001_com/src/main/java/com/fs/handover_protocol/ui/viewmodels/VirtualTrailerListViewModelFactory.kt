/*
 * Supplies VirtualTrailerListViewModel instances, built with the injected repository, to
 * ViewModelProvider.
 */
package com.fs.handover_protocol.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import javax.inject.Inject

class VirtualTrailerListViewModelFactory @Inject constructor(
    private val repo: VirtualTrailerRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes only when the requested class is VirtualTrailerListViewModel or one of its
        // supertypes. Any other class makes require throw IllegalArgumentException.
        require(modelClass.isAssignableFrom(VirtualTrailerListViewModel::class.java)) { "Unknown ViewModel class" }
        @Suppress("UNCHECKED_CAST")
        return VirtualTrailerListViewModel(repo) as T
    }
}
