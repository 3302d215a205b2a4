/*
 * Defines the contract through which the fuel cards presenter hands over its loaded list.
 */
package com.fs.costs.cards

import com.fs.costs.storage.model.FuelCard

interface FuelCardsView {

    fun showCards(cards: List<FuelCard>)

}
