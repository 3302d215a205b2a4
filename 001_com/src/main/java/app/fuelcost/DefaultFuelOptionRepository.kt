/*
 * Loads fuel types and fuel cards from local database tables. Each item is labelled with its
 * dictionary inscription when a non-empty one exists, and with the table row's own name otherwise.
 * Both list loads run as one callable on the io scheduler. The default lookups reuse those lists.
 * They read a configured id from the app settings, or from the firm configuration if that read or
 * parse throws. They then emit the matching item, or complete empty.
 */
package app.fuelcost

import app.fuel.FuelCard
import app.fuel.FuelType
import app.util.AppSettings
import com.fs.db.Dict_rodzaj_paliwa
import com.fs.db.Dict_trc_card_type
import com.fs.db.Firms_config
import com.fs.db.Fuel_cards
import com.fs.db.Fuel_types
import com.fs.db.TableDict_generic
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import io.reactivex.Maybe
import io.reactivex.Single

class DefaultFuelOptionRepository(
    private val schedulers: SchedulerProvider
) : FuelOptionRepository {

    override fun getFuelTypes(): Single<List<FuelType>> =
        Single.fromCallable<List<FuelType>> {
            val list = mutableListOf<FuelType>()

            val fuel_types = Fuel_types().get()

            // Collecting the distinct fleet ids first lets getInscriptionMap run once for the
            // whole batch instead of once per row.
            val inscriptionTemplates = HashSet<Int>()
            for (ft in fuel_types) inscriptionTemplates.add(ft.flota_fuel_type_id)

            val inscriptionMap = TableDict_generic.getInscriptionMap(inscriptionTemplates, Dict_rodzaj_paliwa::class.java)
            for (ft in fuel_types) {
                if (inscriptionMap.containsKey(ft.flota_fuel_type_id)) {
                    val inscription = inscriptionMap[ft.flota_fuel_type_id]
                    // A null or empty inscription falls through to the row's own name, the same as
                    // when the key is missing.
                    if (inscription != null && inscription.length > 0) {
                        list.add(FuelType(inscription, ft.flota_fuel_type_id))
                        continue
                    }
                }

                list.add(FuelType(ft.name, ft.flota_fuel_type_id))
            }
            list
        }.subscribeOn(schedulers.io())

    override fun getFuelCards(): Single<List<FuelCard>> =
        Single.fromCallable<List<FuelCard>> {
            val list = mutableListOf<FuelCard>()

            val fuel_cards = Fuel_cards().get()

            val inscriptionTemplates = HashSet<Int>()
            for (fc in fuel_cards) inscriptionTemplates.add(fc.flota_fuel_card_id)

            val inscriptionMap = TableDict_generic.getInscriptionMap(inscriptionTemplates, Dict_trc_card_type::class.java)
            for (fc in fuel_cards) {
                if (inscriptionMap.containsKey(fc.flota_fuel_card_id)) {
                    val inscription = inscriptionMap[fc.flota_fuel_card_id]
                    if (inscription != null && inscription.length > 0) {
                        list.add(FuelCard(inscription, fc.flota_fuel_card_id))
                        continue
                    }
                }

                list.add(FuelCard(fc.card_name, fc.flota_fuel_card_id))
            }
            list
        }.subscribeOn(schedulers.io())

    override fun getDefaultFuelType(): Maybe<FuelType> =
        getFuelTypes().toMaybe()
            .flatMap { types ->
                val defaultType = pickDefaultFuelType(types)
                // No configured default, or no item matching it, completes the Maybe empty rather
                // than with an error; an empty table ends the same way.
                if (defaultType != null) Maybe.just(defaultType) else Maybe.empty<FuelType>()
            }
            .subscribeOn(schedulers.io())

    override fun getDefaultFuelCard(): Maybe<FuelCard> =
        getFuelCards().toMaybe()
            .flatMap { cards ->
                val defaultCard = pickDefaultFuelCard(cards)
                if (defaultCard != null) Maybe.just(defaultCard) else Maybe.empty<FuelCard>()
            }
            .subscribeOn(schedulers.io())

    // The configured default id comes from the settings, falling back to the firm configuration.
    private fun pickDefaultFuelType(types: List<FuelType>): FuelType? {
        // -1 stands for no default. The catch covers a missing setting, where the !! throws, and a
        // non-numeric one, where valueOf throws. For example, "12" gives 12, while "abc" falls
        // back to the firm configuration.
        var flotaTypeId = -1
        try {
            val setting = AppSettings.getString3("default_flota_fuel_type_id")
            flotaTypeId = Integer.valueOf(setting!!)
        } catch (ex: Exception) {
            // An absent firm configuration row also leaves -1, so the method returns null.
            flotaTypeId = Firms_config().get()?.default_flota_fuel_type_id ?: -1
        }

        if (flotaTypeId == -1) return null
        // The first type in table order with the matching id wins, so a duplicate id resolves to
        // the earlier row.
        for (ft in types) if (ft.fleetTypeId == flotaTypeId) return ft
        return null
    }

    private fun pickDefaultFuelCard(cards: List<FuelCard>): FuelCard? {
        var flotaCardId = -1
        try {
            val setting = AppSettings.getString3("default_flota_fuel_card_id")
            flotaCardId = Integer.valueOf(setting!!)
        } catch (ex: Exception) {
            flotaCardId = Firms_config().get()?.default_flota_fuel_card_id ?: -1
        }

        if (flotaCardId == -1) return null
        // Cards are matched the same way, comparing each card's fleetTypeId with the configured
        // card id.
        for (fc in cards) if (fc.fleetTypeId == flotaCardId) return fc
        return null
    }
}
