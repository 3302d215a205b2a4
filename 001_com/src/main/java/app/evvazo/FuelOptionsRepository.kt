/*
 * Supplies lookup arrays to the ActivityLookupSource contract. Four of the five methods read
 * FleetLookups synchronously and wrap the array in an already-completed Single. Fuel types come
 * from the injected FuelOptionRepository and are reduced to their names.
 */
package app.evvazo

import app.fuelcost.FuelOptionRepository
import com.fs.db.FleetLookups
import fleet.places.ActivityLookupSource
import io.reactivex.Single

class FuelOptionsRepository(private val fuelsRepository: FuelOptionRepository) : ActivityLookupSource {

    override fun getMakes(): Single<Array<String>> {
        val currencies = FleetLookups.getCurrencyCodes()
        return Single.just(currencies)
    }

    /**
     * The FleetLookups call runs as soon as getModels is called, not on subscription; only the
     * mapping to names waits for the Single.
     */
    override fun getModels(): Single<Array<String>> {
        return Single.just(FleetLookups.getAdditionalCosts())
                .map { list -> list.map { it.name }.toTypedArray() }
    }

    override fun getYears(): Single<Array<Int>> {
        val additionalCosts = FleetLookups.getFuelTypeIds()
        return Single.just(additionalCosts)
    }

    /**
     * Keeps the repository's element order and takes one name per element.
     */
    override fun getFuelTypes(): Single<Array<String>> =
        fuelsRepository.getFuelTypes().map { list -> list.map { it.name }.toTypedArray() }

    override fun getColors(): Single<Array<String>> {
        val currencies = FleetLookups.getFuelCardNames()
        return Single.just(currencies)
    }
}
