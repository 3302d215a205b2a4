/*
 * Fetches one vehicle's cumulative fuel total by wrapping the callback-based
 * GetCumulativeFuelRequest in a Single that subscribes on the network scheduler. Each subscription
 * sends a new request.
 */
package com.fs.common.odometer.rabbit

import com.fs.common.fuel.rabbit.request.GetCumulativeFuelRequest
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rx.ISchedulerProvider

import io.reactivex.Single
import io.reactivex.SingleEmitter

class CumulativeFuelRemoteInteractor(
    private val rabbitModule: BaseFSRabbitModule,
    private val schedulers: ISchedulerProvider,
) : CumulativeFuelInteractor {

    override fun getFuel(vehicleId: Int, fleetId: Int): Single<Long> {
        // The Int ids are widened to Long to match the request payload.
        return Single.create { emitter: SingleEmitter<Long> ->
            val requestData = GetCumulativeFuelRequest.RequestData(
                vehicleId.toLong(),
                fleetId.toLong()
            )
            val request = GetCumulativeFuelRequest(rabbitModule, requestData, {
                if (!emitter.isDisposed) {
                    if (it.isSuccess) {
                        // Only a successful response yields a value, taken from the cumulativeFuel
                        // field of its data.
                        emitter.onSuccess(it.data.cumulativeFuel)
                    } else {
                        // An unsuccessful response is reported as an error.
                        emitter.onError(IllegalStateException("Unsuccessful cumulative fuel response"))
                    }
                }
            }, {
                // Callbacks after disposal are ignored, so a disposed subscriber receives no late
                // error.
                if (!emitter.isDisposed) {
                    emitter.onError(it)
                }
            })
            request.execute()
        }.subscribeOn(schedulers.network())
    }
}
