/*
 * Builds the list of external applications to offer the user, from fixed intents and package
 * names. On each resume it keeps the candidates that the injected IntentValidator accepts and
 * publishes them through LiveData. Observers get an empty list until the first resume.
 */
package com.fs.apps.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fs.apps.IntentValidator
import com.fs.apps.model.ExternalApplicationItem
import com.fs.apps.model.PackageExternalApplicationItem

class ExternalApplicationsViewModel(
        private val intentValidator: IntentValidator,
) : ViewModel(), DefaultLifecycleObserver {

    private val _availablePackages = MutableLiveData<List<ExternalApplicationItem<*>>>(emptyList())
    val availablePackages: LiveData<List<ExternalApplicationItem<*>>> = _availablePackages

    override fun onResume(owner: LifecycleOwner) {
        // The filter runs on every resume, so apps installed or removed while the screen was away
        // show up the next time it returns.
        val intents = INTENTS.filter { intentValidator.validate(it.data) }
        val availableApps = EXTERNAL_APPS.filter { intentValidator.validate(it) }.map { PackageExternalApplicationItem(it) }

        // Intent items always come before package items, and each group keeps its source order.
        _availablePackages.value = intents + availableApps
    }
}
