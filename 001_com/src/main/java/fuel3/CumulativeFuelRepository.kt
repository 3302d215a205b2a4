package fuel3

import com.fs.common.fuel.rabbit.response.GetCumulativeFuelResponse
import com.fs.rabbit.module.BaseRabbitModule
import schedulers.SchedulerProvider
import fuel.GetCumulativeFuelRequest
import po.s_2
import po.t_2

class CumulativeFuelRepository(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider
) : CumulativeFuelSource {

    override fun getCumulativeFuel(vehicleId: Int, fleetId: Int): s_2<Long> {
        // The request is built inside the emitter lambda, so each subscription sends its own.
        return s_2.h<Long> { emitter ->
            subscribeFuel(
                vehicleId,
                fleetId,
                this,
                emitter
            )
        }.K(schedulers.background())
    }

    companion object {

        /**
         * The repository is passed in only so this helper can read its rabbitModule.
         */
        private fun subscribeFuel(
            vehicleId: Int,
            fleetId: Int,
            repository: CumulativeFuelRepository,
            emitter: t_2<Long>
        ) {
            val requestData = GetCumulativeFuelRequest.RequestData(
                vehicleId,
                fleetId
            )
            val request = GetCumulativeFuelRequest(
                repository.rabbitModule,
                requestData,
                { onFuelResponse(emitter, it) },
                { e -> onFuelError(emitter, e) }
            )
            request.execute()
        }

        private fun onFuelResponse(emitter: t_2<Long>, response: GetCumulativeFuelResponse) {
            // A disposed emitter is skipped, so responses arriving after disposal are dropped.
            if (!emitter.isDisposed) {
                if (response.isSuccess) {
                    emitter.a(response.data.cumulativeFuel)
                    return
                }
                // An unsuccessful response yields 0 rather than an error; only the error callback
                // reaches onError.
                emitter.a(0L)
            }
        }

        private fun onFuelError(emitter: t_2<Long>, e: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}
