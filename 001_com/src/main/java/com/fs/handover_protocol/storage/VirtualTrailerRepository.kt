/*
 * Contract for stored virtual trailers: a Flow of all of them, lookup by registration number, and
 * single-trailer insert, delete and update.
 */
package com.fs.handover_protocol.storage

import kotlinx.coroutines.flow.Flow

interface VirtualTrailerRepository {

    fun getAll(): Flow<List<VirtualTrailerEntity>>

    suspend fun findByRegistrationSync(registrationNumber: String): List<VirtualTrailerEntity>

    suspend fun insert(trailer: VirtualTrailerEntity): Long

    suspend fun delete(trailer: VirtualTrailerEntity)

    suspend fun update(trailer: VirtualTrailerEntity)
}
