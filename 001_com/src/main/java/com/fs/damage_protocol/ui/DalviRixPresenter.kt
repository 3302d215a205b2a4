/*
 * Presenter contract: attach a view with onCreate before reading protocols for a lifecycle.
 */
package com.fs.damage_protocol.ui

import androidx.lifecycle.LifecycleOwner

interface DalviRixPresenter {
    fun onCreate(view: DalviRixView)
    fun readDalviRix(viewLifecycleOwner: LifecycleOwner)
}
