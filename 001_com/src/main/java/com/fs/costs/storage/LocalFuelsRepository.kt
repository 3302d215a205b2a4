/*
 * Builds fuel type and fuel card lists from local database tables, all on the sqliteRead
 * scheduler. Each list takes its display names from a dictionary inscription map, keyed by the
 * rows' ids. The default getters load the full list first, then pick the entry whose id matches a
 * configured default id. That id comes from Config, or from Firms_config when the setting can't be
 * read as an Int.
 */
package com.fs.costs.storage

import com.fs.costs.storage.model.FuelCard
import com.fs.costs.storage.model.FuelType
import com.fs.db.Dict_rodzaj_paliwa
import com.fs.db.Dict_trc_card_type
import com.fs.db.Firms_config
import com.fs.db.Fuel_cards
import com.fs.db.Fuel_types
import com.fs.helpers.Config
import com.fs.rx.ISchedulerProvider
import io.reactivex.Maybe
import io.reactivex.Single

class LocalFuelsRepository(
    private val schedulers: ISchedulerProvider
): FuelsRepository {

    override fun getAvailableFuelTypes(): Single<List<FuelType>> {
        // The query runs lazily, once for each subscription.
        return Single.fromCallable { getFuelTypes() }
            .subscribeOn(schedulers.sqliteRead())
    }

    override fun getDefaultFuelType(): Maybe<FuelType> {
        return getAvailableFuelTypes()
            .toMaybe()
            .flatMap { fuels ->
                getDefaultFuelType(fuels)?.let {
                    Maybe.just(it)
                } ?: Maybe.empty()
            }.subscribeOn(schedulers.sqliteRead())
    }

    override fun getAvailableFuelCards(): Single<List<FuelCard>> {
        return Single.fromCallable { getFuelCards() }
            .subscribeOn(schedulers.sqliteRead())
    }

    override fun getDefaultFuelCard(): Maybe<FuelCard> {
        return getAvailableFuelCards()
            .toMaybe()
            .flatMap { fuels ->
                getDefaultFuelCard(fuels)?.let {
                    Maybe.just(it)
                } ?: Maybe.empty()
            }.subscribeOn(schedulers.sqliteRead())
    }

    /**
     * Returns one FuelType for each Fuel_types row, in row order. The HashSet only removes
     * duplicate ids from the dictionary lookup, so rows sharing an id stay in the result.
     */
    private fun getFuelTypes(): List<FuelType> {
        val output = mutableListOf<FuelType>()

        val fuelTypes = Fuel_types().get()

        val inscriptionIndexes = HashSet<Int>()

        for (fuelT in fuelTypes)
            inscriptionIndexes.add(fuelT.flota_fuel_type_id)

        // One lookup covers every id instead of a query per row.
        val inscriptionMap = Dict_rodzaj_paliwa.getInscriptionMap(inscriptionIndexes, Dict_rodzaj_paliwa::class.java)

        for (item in fuelTypes) {
            if (inscriptionMap.containsKey(item.flota_fuel_type_id)) {
                val name = inscriptionMap[item.flota_fuel_type_id]

                // A missing or blank inscription falls back to the row's own name. For example, if
                // id 3 has no entry, you get FuelType(row.name, 3).
                if (name != null && name.isNotEmpty())
                    output.add(FuelType(name, item.flota_fuel_type_id))
                else
                    output.add(FuelType(item.name, item.flota_fuel_type_id))
            } else {
                output.add(FuelType(item.name, item.flota_fuel_type_id))
            }
        }

        return output
    }

    private fun getDefaultFuelType(fuels: List<FuelType>): FuelType? {
        // -1 stands for "no default". If Config holds "-1", the firm configuration is not
        // consulted and the result is null.
        var defaultId = -1

        // Falls back to the firm configuration when the setting is missing or invalid
        try {
            // toInt throws NumberFormatException for non-numeric text, which sends control to the
            // fallback below.
            defaultId = Config.getValue("default_flota_fuel_type_id").toInt()
        } catch (e: Exception) {
            val firmConf = Firms_config().get()
            if (firmConf != null) {
                defaultId = firmConf.default_flota_fuel_type_id
            }
        }

        // Returns the first match in list order. If no entry has the id, the result is null.
        if (defaultId != -1) {
            for (fuelType in fuels) {
                if (fuelType.fleetTypeId == defaultId) {
                    return fuelType
                }
            }
        }

        return null
    }

    /**
     * Mirrors getFuelTypes: it uses card_name as the fallback name and Dict_trc_card_type for the
     * inscriptions.
     */
    private fun getFuelCards(): List<FuelCard> {
        val output = mutableListOf<FuelCard>()
        val fuelCards = Fuel_cards().get()
        val keySet = HashSet<Int>()

        for (fuelCard in fuelCards)
            keySet.add(fuelCard.flota_fuel_card_id)

        val inscriptionMap = Dict_trc_card_type.getInscriptionMap(keySet, Dict_trc_card_type::class.java)

        for (item in fuelCards) {
            if (inscriptionMap.containsKey(item.flota_fuel_card_id)) {
                val name = inscriptionMap[item.flota_fuel_card_id]

                if (name != null && name.isNotEmpty())
                    output.add(FuelCard(name, item.flota_fuel_card_id))
                else
                    output.add(FuelCard(item.card_name, item.flota_fuel_card_id))
            } else {
                output.add(FuelCard(item.card_name, item.flota_fuel_card_id))
            }
        }

        return output
    }

    /**
     * The card's fleetTypeId is compared against default_flota_fuel_card_id.
     */
    private fun getDefaultFuelCard(fuelCards: List<FuelCard>): FuelCard? {
        var defaultId = -1

        // Falls back to the firm configuration when the setting is missing or invalid
        try {
            defaultId = Config.getValue("default_flota_fuel_card_id").toInt()
        } catch (e: Exception) {
            val firmConf = Firms_config().get()
            if (firmConf != null) {
                defaultId = firmConf.default_flota_fuel_card_id
            }
        }

        if (defaultId != -1) {
            for (fuelCard in fuelCards) {
                if (fuelCard.fleetTypeId == defaultId) {
                    return fuelCard
                }
            }
        }

        return null
    }
}
