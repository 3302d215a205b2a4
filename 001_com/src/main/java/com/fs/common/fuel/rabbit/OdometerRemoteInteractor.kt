/*
 * Fetches one vehicle's odometer reading through the rabbit module and turns the callback-based
 * request into a Single. Nothing is sent until subscription, and each subscription sends its own
 * request.
 */
package com.fs.common.fuel.rabbit

import com.fs.common.odometer.rabbit.request.GetOdometerRequest
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rx.ISchedulerProvider

import io.reactivex.Single
import io.reactivex.SingleEmitter

class OdometerRemoteInteractor(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: ISchedulerProvider,
) : OdometerInteractor {

    override fun getOdometer(vehicleId: Int, fleetId: Int): Single<Long> {
        // The request is built and executed at subscribe time on the network scheduler, and the
        // Int ids are widened to Long for the payload.
        return Single.create { emitter: SingleEmitter<Long> ->
            val requestData = GetOdometerRequest.RequestData(
                vehicleId.toLong(),
                fleetId.toLong()
            )
            val request = GetOdometerRequest(rabbitModule, requestData, {
                // A response arriving after the subscriber disposed is dropped instead of being
                // emitted.
                if (!emitter.isDisposed) {
                    if (it.isSuccess) {
                        emitter.onSuccess(it.data.odometer)
                    } else {
                        // An unsuccessful response is signalled as an error, so callers can
                        // tell it from a real zero reading.
                        emitter.onError(IllegalStateException("Unsuccessful odometer response"))
                    }
                }
            }, {
                // Failures from the error listener go straight to the subscriber unchanged.
                if (!emitter.isDisposed) {
                    emitter.onError(it)
                }
            })
            request.execute()
        }.subscribeOn(schedulers.network())
    }
}
