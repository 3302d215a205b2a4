/*
 * Contract for finding, inserting, updating and observing virtual trailers. insert returns a Long,
 * and getAll gives a Flow rather than a one-off read.
 */
package handover2

import kotlinx.coroutines.flow.Flow

interface VirtualTrailerRepository {
    suspend fun getVirtualTrailersByRegistrationNumber(registrationNumber: String): List<VirtualTrailerEntity>
    suspend fun insertVirtualTrailer(virtualTrailer: VirtualTrailerEntity): Long
    suspend fun updateVirtualTrailer(virtualTrailer: VirtualTrailerEntity)
    fun getAll(): Flow<List<VirtualTrailerEntity>>
}
