/*
 * Passes repository protocol lists to the attached view, delivering each LiveData update while the
 * given lifecycle is active.
 */
package com.fs.damage_protocol.ui

import androidx.lifecycle.LifecycleOwner

import com.fs.damage_protocol.storage.DalviRixRepository
import com.fs.fragments.base.BasePresenter

class DalviRixPresenterImpl(private val repository: DalviRixRepository) : BasePresenter<DalviRixView>(),
    DalviRixPresenter
{

    override fun onCreate(view: DalviRixView) {
        super.onCreate(view)
        this.view = view
    }

    override fun readDalviRix(viewLifecycleOwner: LifecycleOwner) {
        // Each call registers another observer, so calling this twice delivers every update twice.
        repository.getDamageProtocols()
            .observe(viewLifecycleOwner) {
                // The safe call drops updates that arrive while no view is attached.
                view?.addedDalviRix(it)
            }
    }
}
