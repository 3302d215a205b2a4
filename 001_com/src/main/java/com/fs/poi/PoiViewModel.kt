/*
 * Backs a point-of-interest screen with a state flow holding a loading flag and a list. Lists are
 * read from the repository on the IO context and published on the main context. Searches wait 500
 * ms, and each new search cancels the one before it. On resume the list reloads with the stored
 * query, after a repository refresh when one is needed. Navigation and map display use Rx calls
 * whose subscriptions are collected and cleared with the model.
 */
package com.fs.poi

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.coroutines.CoroutinesContextProvider
import com.fs.navappclient_common.model.MapsGeocordinate
import com.fs.navigation.base.NavigationProvider
import com.fs.poi.storage.PoiRepository
import com.fs.poi.ui.PoiUiState
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PoiViewModel(
    private val navigationProvider: NavigationProvider,
    private val repository: PoiRepository,
    private val contextProvider: CoroutinesContextProvider
) : ViewModel(), DefaultLifecycleObserver {
    private var searchJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * Last query given to searchPoi, empty by default; an empty query loads the unfiltered list,
     * both in a search and in a resume reload.
     */
    private var query = ""
    private val compositeDisposable = CompositeDisposable()
    private val _state = MutableStateFlow(PoiUiState())
    val state = _state.asStateFlow()

    /**
     * Success is ignored and failures are only logged; the subscription is kept so onCleared can
     * drop it.
     */
    fun navigateTo(geocordinate: MapsGeocordinate) {
        compositeDisposable.add(
            navigationProvider.navigateTo(geocordinate.latitude, geocordinate.longitude)
                .subscribe({ }, {
                    LogMgr.e(TAG, "Can not navigate to point", it)
                })
        )
    }

    fun show(geocordinate: MapsGeocordinate) {
        compositeDisposable.add(
            navigationProvider.showOnMap(geocordinate)
                .subscribe({ }, {
                    LogMgr.e(TAG, "Can not show point on map", it)
                })
        )
    }

    fun copyCoordinates(context: Context, geocordinate: MapsGeocordinate) {
        AndroidUtil.copyToClipboard(
            context, text = "${geocordinate.latitude} ${geocordinate.longitude}"
        )
    }

    /**
     * Loading shows at once, but the lookup waits 500 ms. Typing "ca" and then "cat" within that
     * time cancels the first job during its delay, so only "cat" is searched.
     */
    fun searchPoi(query: String) {
        this.query = query
        searchJob?.cancel()
        _state.value = _state.value.copy(isLoading = true)
        searchJob = viewModelScope.launch(contextProvider.getIO()) {
            delay(500)
            val list = if (query.isNotEmpty()) {
                repository.getPoiList(query)
            } else {
                repository.getPoiList()
            }
            withContext(contextProvider.getMain()) {
                _state.value = _state.value.copy(isLoading = false, poiList = list)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Stops a refresh started by an earlier resume, so two jobs do not run at once.
        refreshJob?.cancel()
        _state.value = _state.value.copy(isLoading = true)
        refreshJob = viewModelScope.launch(contextProvider.getIO()) {
            // Without a needed refresh the list loads directly. Otherwise every value the refresh
            // flow emits triggers a reload, so the list can be published more than once.
            if (!repository.needsRefresh()) {
                refreshPoiList()
            } else {
                repository.refresh()
                    .collect {
                        refreshPoiList()
                    }
            }
        }
    }

    private suspend fun refreshPoiList() {
        // The current query applies, so a reload does not overwrite the search results.
        val list = if (query.isNotEmpty()) repository.getPoiList(query) else repository.getPoiList()
        withContext(contextProvider.getMain()) {
            _state.value = _state.value.copy(isLoading = false, poiList = list)
        }
    }

    override fun onCleared() {
        // Drops the Rx subscriptions and stops a pending search; viewModelScope itself is
        // cancelled when the model is cleared.
        compositeDisposable.clear()
        searchJob?.cancel()
        super.onCleared()
    }
}

private const val TAG = "PoiViewModel"
