/*
 * Declares observable work time plus a suspend refresh that may return null.
 */
package com.fs.worktime.storage

import androidx.lifecycle.LiveData
import com.fs.worktime.model.entity.WorkTimeEntity

interface WorkTimeRepository {

    val workTime: LiveData<WorkTimeEntity>

    suspend fun refreshWorkTime(): WorkTimeEntity?
}
