/*
 * Publishes share targets as LiveData and rebuilds them whenever its lifecycle owner resumes, so
 * install changes made while paused show up on return. Gallery targets are kept only if their
 * intent resolves, and listed packages only if they are installed.
 */
package app.share

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import apps.AppAvailability
import app.payload.PackageNamePayload
import app.payload.Payload

class ShareTargetViewModel(
    private val intentValidator: AppAvailability
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * The list starts empty, so observers get a list, never null, before the first resume.
     */
    private val mutableTargets = MutableLiveData<List<Payload<*>>>(emptyList())
    private val targets: LiveData<List<Payload<*>>> = mutableTargets

    val shareTargets: LiveData<List<Payload<*>>>
        get() = targets

    /**
     * This runs only if the ViewModel is added as an observer of a lifecycle; otherwise the list
     * stays empty.
     */
    override fun onResume(owner: LifecycleOwner) {
        val intentTargets = ShareIntents.galleryTargets.filter { target ->
            intentValidator.canResolveIntent(target.value)
        }
        val permissionTargets = ShareIntents.excludedPackages
            .filter { packageName -> intentValidator.isPackageInstalled(packageName) }
            .map { packageName ->
                PackageNamePayload(packageName) as Payload<*>
            }
        // Intent targets come first and package targets after, each in source order. setValue
        // replaces the whole list and needs the main thread, where onResume runs.
        mutableTargets.setValue(intentTargets + permissionTargets)
    }
}
