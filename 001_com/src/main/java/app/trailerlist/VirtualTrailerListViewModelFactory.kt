/*
 * Lets ViewModelProvider create VirtualTrailerListViewModel with the given repository and rejects
 * every other class.
 */
package app.trailerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import handover2.VirtualTrailerRepository

class VirtualTrailerListViewModelFactory(
    private val repo: VirtualTrailerRepository,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(VirtualTrailerListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VirtualTrailerListViewModel(repo = repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
