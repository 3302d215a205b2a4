/*
 * Declares reactive lookups that return makes, models, colors, years and fuel types as arrays.
 */
package fleet.places

import io.reactivex.Single

interface ActivityLookupSource {
    fun getMakes(): Single<Array<String>>
    fun getModels(): Single<Array<String>>
    fun getColors(): Single<Array<String>>
    fun getYears(): Single<Array<Int>>
    fun getFuelTypes(): Single<Array<String>>
}
