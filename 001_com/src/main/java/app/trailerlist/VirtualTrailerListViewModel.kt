/*
 * Exposes two StateFlows for a trailer list screen: virtual trailers collected from the repository
 * and trailers read from Vehicles. Both flows start as empty lists. Coroutines launched at
 * construction in viewModelScope fill them, so the work is cancelled when the view model is
 * cleared.
 */
package app.trailerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.handover.ui.ListItem
import com.fs.db.Vehicles
import handover2.VirtualTrailerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class VirtualTrailerListViewModel(
    private val repo: VirtualTrailerRepository,
) : ViewModel() {

    private val mutableVehicles = MutableStateFlow<List<ListItem.VirtualTrailer>>(emptyList())
    val vehicles: StateFlow<List<ListItem.VirtualTrailer>> = mutableVehicles.asStateFlow()

    private val mutableTrailers = MutableStateFlow<List<ListItem.Trailer>>(emptyList())
    val trailers2: StateFlow<List<ListItem.Trailer>> = mutableTrailers.asStateFlow()

    init {
        // Keeps collecting, so each new emission from getAll replaces the whole virtual trailer
        // list.
        viewModelScope.launch {
            repo.getAll()
                .collect { models ->
                    mutableVehicles.value = models.map {
                        ListItem.VirtualTrailer(it)
                    }
                }
        }
        viewModelScope.launch {
            val trailers = Vehicles().trailers
            mutableTrailers.value = trailers.map {
                ListItem.Trailer(it)
            }
        }
    }
}
