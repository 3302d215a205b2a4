package poi.viewmodel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di8.CoroutineHolder
import app.util2.AndroidUtil
import com.fs.navappclient_common.model.MapsGeocordinate
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fs.navigation.base.NavigationProvider
import poi.storage.PoiRepository
import poi2.PoiUiState

class PoiViewModel(
  private val navigationProvider: NavigationProvider,
  private val repository: PoiRepository,
  private val contextProvider: CoroutineHolder
) : ViewModel(), DefaultLifecycleObserver {

  // Currently running search
  private var searchJob: Job? = null
  private var refreshJob: Job? = null
  private var query = ""

  // Rx subscriptions
  private val disposables = CompositeDisposable()

  // Private data source
  private val uiState = MutableStateFlow(PoiUiState())

  // Immutable public data
  val uiStateFlow: StateFlow<PoiUiState> = uiState.asStateFlow()

  // Reload the list from the repository
  private suspend fun refreshPoiList() {
    // The current query applies, so a reload does not overwrite the search results
    val poiList = if (query.isNotEmpty()) repository.getPoiList(query) else repository.getPoiList()
    withContext(contextProvider.job) {
      uiState.value = uiState.value.copy(
        isLoading = false,
        poiList = poiList
      )
    }
  }

  /**
   * Latitude and longitude are joined by one space, e.g. "48.1 11.5".
   */
  fun showCoordinates(context: Context, geocordinate: MapsGeocordinate) {
    AndroidUtil.copyToClipboard(
      context,
      text = geocordinate.latitude.toString() + " " + geocordinate.longitude.toString()
    )
  }

  fun navigateToPoint(geocordinate: MapsGeocordinate) {
    val disposable = navigationProvider.runNavigation(listOf(geocordinate))
      .subscribe(
        { },
        { error ->
          LogFacade.e("PoiViewModel", "Can not navigate to point", error)
        }
      )
    // The subscription is kept so that onCleared drops it together with the view model.
    this.disposables.add(disposable)
  }

  /**
   * Only the newest query should reach the list, so each call cancels the previous job before
   * starting its own.
   */
  fun searchPoi(query: String) {
    this.query = query
    // Cancel the previous search
    searchJob?.cancel()
    // This is set before the delay so the loading state shows at once, not after the debounce.
    uiState.value = uiState.value.copy(isLoading = true)

    // Start a new search
    searchJob = viewModelScope.launch(contextProvider.ioDispatcher) {
      // Debounce: a newer query cancels this job during the delay
      delay(500L)
      // An empty query falls back to the full list instead of searching.
      val poiList = if (query.isNotEmpty()) {
        repository.getPoiList(query)
      } else {
        repository.getPoiList()
      }
      withContext(contextProvider.job) {
        uiState.value = uiState.value.copy(
          isLoading = false,
          poiList = poiList
        )
      }
    }
  }

  fun showPointOnMap(geocordinate: MapsGeocordinate) {
    val disposable = navigationProvider.showOnMap(geocordinate)
      .subscribe(
        { },
        { error ->
          LogFacade.e("PoiViewModel", "Can not show point on map", error)
        }
      )
    this.disposables.add(disposable)
  }

  override fun onCleared() {
    // Dispose Rx subscriptions
    disposables.clear()
    // Cancel the running search
    searchJob?.cancel()
    super.onCleared()
  }

  override fun onResume(owner: LifecycleOwner) {
    refreshJob?.cancel()
    // Show loading on every resume
    uiState.value = uiState.value.copy(isLoading = true)

    refreshJob = viewModelScope.launch(contextProvider.ioDispatcher) {
      // If repository is not available, load the list once
      if (!repository.isAvailable()) {
        // An unavailable repository is read once instead of being followed through refresh().
        refreshPoiList()
        return@launch
      }

      // Reload the list on every refresh emission
      repository.refresh()
        .collect {
          // The emitted value is unused; every emission rereads the whole list from the
          // repository.
          refreshPoiList()
        }


    }
  }
}
