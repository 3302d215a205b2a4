/*
 * Keeps the local damage protocol dictionary in step with the server. A callback registered at
 * construction compares the server's lastUpdateDate with the version stored under
 * "damage_protocol_dictionary", and starts a background refresh when the server's is newer. A
 * refresh reloads the dictionary, checks the version again, replaces every repository row and
 * writes the new version last.
 */
package dalvirix

import android.content.Context
import app.settings.DalviRixApi
import app.db.dalvirix.DalviRixRepository
import deviceinfo.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

class DalviRixDictionaryUpdater(
    private val context: Context,
    private val session: Session,
    private val repository: DalviRixRepository,
    private val localStorage: LocalStorage
) {
    /**
     * Runs refreshes one at a time, so two triggers cannot interleave their delete and insert
     * steps.
     */
    private val updateMutex = Mutex()
    init {
        DalviRixApi.defaults.setCallback {
            if (isNewerThanStored(it.data.lastUpdateDate)) {
                updateDictionaryInGlobalScope()
            }
        }
    }

    private fun isNewerThanStored(version: Long): Boolean {
        val storedVersion = localStorage.getLong("damage_protocol_dictionary")
        return version > storedVersion
    }

    // Replaces the stored dictionary when the server has a newer version.
    private suspend fun sendUpdateDictionary() {
        val localDictionaryVersion = localStorage.getLong("damage_protocol_dictionary")
        val dictionary = DalviRixApi.defaults
            .loadDictionary(session, context, localDictionaryVersion) ?: return

        // A refresh that waited on the mutex returns here, because the run before it already
        // stored this version.
        if (dictionary.lastUpdateDate <= localDictionaryVersion) return

        repository.deleteAll()
        val entries = dictionary.toDictionaryEntries()
        repository.insertDictionaryEntries(entries)

        // The version is saved only after the insert. If an earlier step throws, the old version
        // stays stored and a later callback tries again.
        localStorage.setLong("damage_protocol_dictionary", dictionary.lastUpdateDate)
    }

    fun updateDictionaryInGlobalScope() {
        GlobalScope.launch(Dispatchers.IO) {
            updateMutex.withLock { sendUpdateDictionary() }
        }
    }
}
