/*
 * The screen contract through which FuelsPresenter delivers loaded fuel types.
 */
package com.fs.costs.fuels

import com.fs.costs.storage.model.FuelType

interface FuelsView {

    fun showFuels(fuels: List<FuelType>)
}
