/*
 * Callback that receives the whole protocol list on every update.
 */
package com.fs.damage_protocol.ui

import com.fs.damage_protocol.storage.DalviRixEntity

interface DalviRixView {
    fun addedDalviRix(dalviRixEntity: List<DalviRixEntity>)
}
