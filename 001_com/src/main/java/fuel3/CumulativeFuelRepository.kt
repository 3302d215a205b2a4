/*
 * Turns the callback-based cumulative fuel request into an RxJava Single for a vehicle and fleet.
 * Single.create is cold, so each subscription builds and executes a fresh request on the
 * background scheduler. The response and error callbacks then finish that Single once.
 */
package fuel3

import com.fs.common.fuel.rabbit.response.GetCumulativeFuelResponse
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import fuel.GetCumulativeFuelRequest
import io.reactivex.Single
import io.reactivex.SingleEmitter

class CumulativeFuelRepository(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider
) : CumulativeFuelSource {

    override fun getCumulativeFuel(vehicleId: Int, fleetId: Int): Single<Long> {
        return Single.create<Long> { emitter ->
            subscribeFuel(
                vehicleId,
                fleetId,
                this,
                emitter
            )
        }.subscribeOn(schedulers.background())
    }

    companion object {

        private fun subscribeFuel(
            vehicleId: Int,
            fleetId: Int,
            repository: CumulativeFuelRepository,
            emitter: SingleEmitter<Long>
        ) {
            // Both ids are widened from Int to Long for the request body; for example, vehicle 42
            // becomes 42L.
            val requestData = GetCumulativeFuelRequest.RequestData(
                vehicleId.toLong(),
                fleetId.toLong()
            )
            val request = GetCumulativeFuelRequest(
                repository.rabbitModule,
                requestData,
                { onFuelResponse(emitter, it) },
                { e -> onFuelError(emitter, e) }
            )
            request.execute()
        }

        private fun onFuelResponse(emitter: SingleEmitter<Long>, response: GetCumulativeFuelResponse) {
            // Checking for disposal drops late results. Otherwise an onError sent after disposal
            // would go to RxJavaPlugins.onError.
            if (!emitter.isDisposed) {
                if (response.isSuccess) {
                    // Emits the cumulative fuel value and returns so that the error branch below
                    // is not reached.
                    emitter.onSuccess(response.data.cumulativeFuel)
                    return
                }
                // An unsuccessful response is reported as an error.
                emitter.onError(IllegalStateException("Unsuccessful cumulative fuel response"))
            }
        }

        private fun onFuelError(emitter: SingleEmitter<Long>, e: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
