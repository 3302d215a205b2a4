/*
 * Turns lookup lists (fuel type ids and names, currencies, fuel card types, additional cost names)
 * into Singles, drawing fuel type names from FuelsRepository and the rest from DbHelperForKotlin.
 */
package com.fs.evvazo.storage

import com.fs.costs.storage.FuelsRepository
import com.fs.db.DbHelperForKotlin
import com.fs.evvazo.DataRepository
import io.reactivex.Single

class EvvaZoDataRepository(
        private val fuelsRepository: FuelsRepository
): DataRepository {

    override fun getFuelTypesIds(): Single<Array<Int>> {
        // Single.just takes an already computed value, so this read runs when the method is
        // called, on the caller's thread, not at subscription.
        return Single.just(DbHelperForKotlin.getFuelTypesIds())
    }

    override fun getFuelTypes(): Single<Array<String>> {
        return fuelsRepository.getAvailableFuelTypes().map {
            it.map { m -> m.name }.toTypedArray()
        }
    }

    override fun getCurrencies(): Single<Array<String>> {
        return Single.just(DbHelperForKotlin.getCurrencies())
    }

    override fun getFuelCardTypes(): Single<Array<String>> = Single.just(DbHelperForKotlin.getFuelCardTypes())

    override fun getAdditionalCost(): Single<Array<String>> = Single.just(DbHelperForKotlin.getAdditionalCosts())
            .map { it.map { a -> a.name }.toTypedArray() }
}
