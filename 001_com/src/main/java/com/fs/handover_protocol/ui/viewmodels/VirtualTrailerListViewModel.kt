/*
 * Keeps two trailer lists for the UI, each starting empty and loaded by its own coroutine in
 * viewModelScope. Repository entities are wrapped as TrailerItem.Added and refreshed on every
 * emission of the repository flow. Trailers from Vehicles().getTrailers() are wrapped as
 * TrailerItem.External and loaded once when the ViewModel is created.
 */
package com.fs.handover_protocol.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.db.Vehicles
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import com.fs.handover_protocol.ui.scenarios.common.TrailerItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VirtualTrailerListViewModel @Inject constructor(
    private val repo: VirtualTrailerRepository
) : ViewModel() {

    private val _roomList = MutableStateFlow<List<TrailerItem.Added>>(emptyList())
    val roomList: StateFlow<List<TrailerItem.Added>> = _roomList.asStateFlow()

    private val _externalList = MutableStateFlow<List<TrailerItem.External>>(emptyList())
    val externalList: StateFlow<List<TrailerItem.External>> = _externalList.asStateFlow()

    init {
        viewModelScope.launch {
            // Collection lasts until the ViewModel is cleared, and each emission replaces the
            // whole list.
            repo.getAll().collect { entities ->
                _roomList.value = entities.map { TrailerItem.Added(it) }
            }
        }
        viewModelScope.launch {
            val list = Vehicles().getTrailers()
            _externalList.value = list!!.map { TrailerItem.External(it!!) }
        }
    }
}
