/*
 * Meets the trailer contract by passing each call unchanged to the VirtualTrailerDao, so the DAO
 * decides the behaviour: a case-insensitive registration lookup, an insert that replaces on
 * conflict and returns the row id, an update by primary key, and a Flow of all trailers ordered
 * newest first.
 */
package handover2

import kotlinx.coroutines.flow.Flow

class VirtualTrailerRepositoryImpl(
    private val virtualTrailerDao: VirtualTrailerDao
) : VirtualTrailerRepository {

    override suspend fun getVirtualTrailersByRegistrationNumber(registrationNumber: String): List<VirtualTrailerEntity> {
        return virtualTrailerDao.getVirtualTrailersByRegistrationNumber(registrationNumber)
    }

    override suspend fun insertVirtualTrailer(virtualTrailer: VirtualTrailerEntity): Long {
        return virtualTrailerDao.insertVirtualTrailer(virtualTrailer)
    }

    override suspend fun updateVirtualTrailer(virtualTrailer: VirtualTrailerEntity) {
        virtualTrailerDao.updateVirtualTrailer(virtualTrailer)
    }

    override fun getAll(): Flow<List<VirtualTrailerEntity>> {
        return virtualTrailerDao.getAll()
    }
}
