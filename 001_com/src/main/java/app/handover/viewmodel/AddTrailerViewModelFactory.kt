/*
 * Builds HandoverAddTrailerViewModel instances that all share the one VirtualTrailerRepository
 * given to the factory.
 */
package app.handover.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import handover2.VirtualTrailerRepository

class AddTrailerViewModelFactory (
    private val repo: VirtualTrailerRepository

) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, so every request yields a HandoverAddTrailerViewModel cast
        // to T.
        @Suppress("UNCHECKED_CAST")
        return HandoverAddTrailerViewModel(repo) as T
    }
}
