/*
 * Keeps the locally stored damage-protocol dictionary in step with the server. When constructed,
 * it registers a listener on the shared DalviRixRabbitModel instance. When a change arrives whose
 * last-update date is newer than the one saved in local storage, the listener starts a background
 * refresh. The refresh asks the rabbit model for the dictionary, swaps the repository contents and
 * then saves the new date, and a mutex keeps refreshes from overlapping.
 */
package com.fs.damage_protocol.rabbit

import android.content.Context

import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryDto
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModel
import com.fs.damage_protocol.storage.DalviRixRepository
import deviceinfo.Session

import eu.zalvelin.fs.commons.local_storage.ILocalStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DalviRixDictionaryUpdater(
    val context: Context,
    val session: Session,
    val repository: DalviRixRepository,
    val localStorage: ILocalStorage
) {
    private val updateMutex = Mutex()

    init {
        // Registering in init means changes are acted on as soon as the updater exists, with no
        // separate start call.
        DalviRixRabbitModel.instance
            .dictionaryChangedListener = { rabbitModel ->
                if (isDictionaryUpdateNeeded(rabbitModel.data.lastUpdateDate)) {
                    updateDictionaryInGlobalScope()
                }
            }
    }

    private suspend fun sendUpdateDictionary() {
        // The same key is read by isDictionaryUpdateNeeded, so the stored date is both the
        // baseline sent with the request and the value later compared against.
        val lastUpdateDateDictionary = localStorage.getLong("damage_protocol_dictionary")
        val dalviRixDictionaryDto: DalviRixDictionaryDto
            = DalviRixRabbitModel.instance.sendDalviRixDictionary(
                session,
                context,
                lastUpdateDateDictionary
            ) ?: return
        // A response that is not newer is ignored; for example, stored 1000 and received 1000
        // leaves the repository untouched.
        if (dalviRixDictionaryDto.lastUpdateDate <= lastUpdateDateDictionary) return
        // Old rows are deleted before the insert so that translations dropped on the server do not
        // linger.
        repository.deleteDalviRixDictionary()
        repository.insertDalviRixDictionary(dalviRixDictionaryDto.toEntity())
        // The date is saved last, so if the insert throws, the date stays old and the next change
        // still counts as needing an update.
        localStorage.setLong("damage_protocol_dictionary", dalviRixDictionaryDto.lastUpdateDate)
    }

    /**
     * Runs on IO in GlobalScope, so it is not cancelled with any caller's scope. Calls made close
     * together run one after another.
     */
    fun updateDictionaryInGlobalScope() {
        GlobalScope.launch(Dispatchers.IO) {
            // A second call waits for the lock, then re-reads the stored date, so it does not
            // rewrite data the first call already saved.
            updateMutex.withLock { sendUpdateDictionary() }
        }
    }

    private fun isDictionaryUpdateNeeded(incomingUpdateDate: Long): Boolean =
        incomingUpdateDate > localStorage.getLong("damage_protocol_dictionary")
}
