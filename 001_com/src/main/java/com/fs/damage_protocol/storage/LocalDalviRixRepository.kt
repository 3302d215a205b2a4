/*
 * Implements the repository by passing each call straight to the DAO. Only the protocol query adds
 * logic: it limits results to the fleet id and fleet user id of the session's logged-in user.
 */
package com.fs.damage_protocol.storage

import androidx.lifecycle.LiveData

import deviceinfo.Session

class LocalDalviRixRepository (
    private val session: Session,
    private val dalviRixDao: DalviRixDao
) : DalviRixRepository {

    override fun getDamageProtocols(): LiveData<List<DalviRixEntity>> {
        // The !! throws a NullPointerException when the session has no logged-in user, so call
        // this only after login.
        val flota_id = session.currentLoggedInUser!!.flota_id
        val flota_user_id = session.currentLoggedInUser!!.flota_user_id

        return dalviRixDao.getDamageProtocols(flota_id, flota_user_id)
    }

    override fun getDalviRixPhotoByPath(fileName: String): DalviRixPhotosEntity? {
        return dalviRixDao.getDalviRixPhotoByPath(fileName)
    }

    override suspend fun insertDalviRixDictionary(dalviRixDictEntityList: List<DalviRixDictEntity>) {
        return dalviRixDao.insertDalviRixDictionary(dalviRixDictEntityList)
    }

    override suspend fun deleteDalviRixDictionary() {
        return dalviRixDao.purgeDalviRixDictionary()
    }

    override suspend fun getDictionaryByLanguage(langCode: String) : List<DalviRixDictEntity> {
        return dalviRixDao.getDictionaryByLanguage(langCode)
    }

    /**
     * Narrows the interface's nullable return type to a non-null list.
     */
    override suspend fun getDictionaries(): List<DalviRixDictEntity> {
        return dalviRixDao.getDictionaries()
    }
}
