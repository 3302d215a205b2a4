/*
 * Narrow contract over damage protocol storage: dictionary inserts, the observed protocol list,
 * photo lookup by file name, and clearing.
 */
package app.db.dalvirix

import androidx.lifecycle.LiveData

interface DalviRixRepository {
    
    suspend fun insertDictionaryEntries(dictionaryEntries: List<DalviRixDictEntity>)
    
    fun observeDamageProtocols(): LiveData<List<DalviRixEntity>>

    fun getPhotoByFileName(fileName: String): DalviRixPhotosEntity?

    suspend fun deleteAll()
}
