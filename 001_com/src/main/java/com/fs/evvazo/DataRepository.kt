/*
 * Declares RxJava Single lookups that return arrays of currencies, fuel card types, fuel types,
 * fuel type ids and additional costs.
 */
package com.fs.evvazo

import io.reactivex.Single

interface DataRepository {

    fun getCurrencies(): Single<Array<String>>
    fun getFuelCardTypes(): Single<Array<String>>
    fun getFuelTypes(): Single<Array<String>>
    fun getFuelTypesIds(): Single<Array<Int>>
    fun getAdditionalCost(): Single<Array<String>>
}
