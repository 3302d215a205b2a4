/*
 * Saves a virtual trailer through the repository and publishes the saved copy, carrying its new
 * id, as observable state.
 */
package app.handover.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import handover2.VirtualTrailerEntity
import handover2.VirtualTrailerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HandoverAddTrailerViewModel(
    private val repo: VirtualTrailerRepository
) : ViewModel() {
    /**
     * Starts as null and stays null until the first save completes.
     */
    private val trailerState = MutableStateFlow<VirtualTrailerEntity?>(null)
    val trailerFlow: StateFlow<VirtualTrailerEntity?> = trailerState.asStateFlow()
    fun saveTrailer(trailer: VirtualTrailerEntity) {
        viewModelScope.launch {
            val newId = repo.insertVirtualTrailer(trailer)
            // The id returned by the repository replaces the trailer's id, so observers see the
            // stored row rather than the input.
            trailerState.value = trailer.copy(id = newId)
        }
    }

}
