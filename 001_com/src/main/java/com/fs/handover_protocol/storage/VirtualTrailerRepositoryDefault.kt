/*
 * Fulfils VirtualTrailerRepository by forwarding each call unchanged to VirtualTrailerDao, so
 * ordering, conflict replacement and empty results follow the DAO.
 */
package com.fs.handover_protocol.storage

import kotlinx.coroutines.flow.Flow

class VirtualTrailerRepositoryDefault(
    private val virtualTrailerDao: VirtualTrailerDao,
) : VirtualTrailerRepository {

    /**
     * Room runs this query when the Flow is collected and again after each table change.
     */
    override fun getAll(): Flow<List<VirtualTrailerEntity>> = virtualTrailerDao.getAll()

    override suspend fun findByRegistrationSync(registrationNumber: String): List<VirtualTrailerEntity> =
        virtualTrailerDao.findByRegistrationSync(registrationNumber)

    override suspend fun insert(trailer: VirtualTrailerEntity): Long =
        virtualTrailerDao.insert(trailer)

    override suspend fun delete(trailer: VirtualTrailerEntity) =
        virtualTrailerDao.delete(trailer)

    override suspend fun update(trailer: VirtualTrailerEntity) =
        virtualTrailerDao.update(trailer)
}
