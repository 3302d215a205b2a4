/*
 * Inserts a trailer through the repository on the ViewModel's coroutine scope, then publishes that
 * entity with the id returned by the insert. Observers read it from a state flow that starts at
 * null.
 */
package com.fs.handover_protocol.ui.scenarios.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.handover_protocol.storage.VirtualTrailerEntity
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HandoverAddTrailerViewModel (
    private val repo: VirtualTrailerRepository
) : ViewModel() {

    /**
     * Stays null until the first insert completes; each later save replaces the value.
     */
    private val _saveResult = MutableStateFlow<VirtualTrailerEntity?>(null)
    val saveResult: StateFlow<VirtualTrailerEntity?> = _saveResult.asStateFlow()

    fun saveTrailer(trailer: VirtualTrailerEntity) {
        viewModelScope.launch {
            val newId = repo.insert(trailer)
            // Return the saved entity with the real ID
            _saveResult.value = trailer.copy(id = newId)
        }
    }
}
