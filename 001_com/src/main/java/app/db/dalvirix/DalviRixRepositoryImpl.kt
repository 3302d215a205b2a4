/*
 * Implements the repository by passing each call to DalviRixDao. The only added logic is the
 * session lookup that limits observed protocols to the logged-in user.
 */
package app.db.dalvirix

import androidx.lifecycle.LiveData
import deviceinfo.Session

class DalviRixRepositoryImpl(
    private val session: Session,
    private val dalviRixDao: DalviRixDao
) : DalviRixRepository {

    override suspend fun insertDictionaryEntries(dictionaryEntries: List<DalviRixDictEntity>) {
        dalviRixDao.insertDictionaryEntries(dictionaryEntries)
    }

    override fun getPhotoByFileName(fileName: String): DalviRixPhotosEntity? {
        return dalviRixDao.getPhotoByFileName(fileName)
    }

    override fun observeDamageProtocols(): LiveData<List<DalviRixEntity>> {
        // Requires a logged-in user, because a null from getUser throws NullPointerException. The
        // ids are read only once, so the returned LiveData keeps this user's filter even if the
        // session changes later.
        val fleetId = session.getUser()!!.flota_id
        val userId = session.getUser()!!.flota_user_id
        return dalviRixDao.observeDamageProtocols(fleetId, userId)
    }

    override suspend fun deleteAll() {
        return dalviRixDao.deleteAll()
    }

}
