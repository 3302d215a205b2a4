package app.evvazo

import app.fuelcost.FuelOptionRepository
import com.fs.db.FleetLookups
import fleet.places.ActivityLookupSource
import po.s_2

/**
 * Answers ActivityLookupSource calls with fleet lookups: currency codes, additional cost names,
 * fuel type ids, fuel type names and fuel card names. Only fuel types come from the injected
 * repository.
 */
class FuelOptionsRepository(private val fuelsRepository: FuelOptionRepository) : ActivityLookupSource {

    override fun getMakes(): s_2<Array<String>> {
        val currencies = FleetLookups.getCurrencyCodes()
        return s_2.y(currencies)
    }

    override fun getModels(): s_2<Array<String>> {
        return s_2.y(FleetLookups.getAdditionalCosts())
                .z { list -> list.map { it.name }.toTypedArray() }
    }

    override fun getYears(): s_2<Array<Int>> {
        val additionalCosts = FleetLookups.getFuelTypeIds()
        return s_2.y(additionalCosts)
    }

    override fun getFuelTypes(): s_2<Array<String>> =
        fuelsRepository.getFuelTypes().z { list -> list.map { it.name }.toTypedArray() }

    override fun getColors(): s_2<Array<String>> {
        val currencies = FleetLookups.getFuelCardNames()
        return s_2.y(currencies)
    }
}
