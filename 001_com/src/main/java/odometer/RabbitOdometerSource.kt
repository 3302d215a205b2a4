/*
 * Fetches an odometer reading over Rabbit and adapts the callback-based GetOdometerRequest to an
 * Rx Single. Subscribing creates and executes a new request on the io scheduler. The response
 * callback emits the reading or an error, and a failure callback forwards the transport error.
 */
package odometer

import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.common.odometer.rabbit.request.GetOdometerRequest
import com.fs.common.odometer.rabbit.response.GetOdometerResponse
import com.fs.rabbit.module.BaseRabbitModule
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RabbitOdometerSource(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider,
) : OdometerSource {

    private fun requestOdometer(vehicleId: Int, userId: Int, emitter: SingleEmitter<Long>) {
        // The Int ids are widened to Long to fit the request data.
        val data = GetOdometerRequest.RequestData(vehicleId.toLong(), userId.toLong())
        GetOdometerRequest(
            rabbitModule, data,
            { resp -> onOdometerResponse(emitter, resp) },
            { error -> onOdometerFailure(emitter, error) }
        ).execute()
    }

    /**
     * A response with isSuccess false is emitted as an error, so callers can tell a rejected
     * lookup from a real zero reading.
     */
    private fun onOdometerResponse(emitter: SingleEmitter<Long>, resp: GetOdometerResponse) {
        // Once the subscriber has disposed, a late response is dropped instead of being emitted.
        if (emitter.isDisposed) return
        if (resp.isSuccess) {
            emitter.onSuccess(resp.data.odometer)
        } else {
            emitter.onError(IllegalStateException("Unsuccessful odometer response"))
        }
    }

    private fun onOdometerFailure(emitter: SingleEmitter<Long>, error: Throwable) {
        if (emitter.isDisposed) return
        emitter.onError(error)
    }

    override fun fetchOdometer(vehicleId: Int, userId: Int): Single<Long> {
        // The Single is cold, so each subscription sends a separate Rabbit request, and
        // subscribeOn runs that request on the io scheduler.
        return Single
            .create<Long> { emitter -> requestOdometer(vehicleId, userId, emitter) }
            .subscribeOn(schedulers.io())
    }
}
