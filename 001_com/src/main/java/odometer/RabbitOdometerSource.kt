package odometer

import app.schedulers.SchedulerProvider
import com.fs.common.odometer.rabbit.request.GetOdometerRequest
import com.fs.common.odometer.rabbit.response.GetOdometerResponse
import com.fs.rabbit.module.BaseRabbitModule
import po.s_2
import po.t_2

class RabbitOdometerSource(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider,
) : OdometerSource {

    /**
     * Builds and executes one request per call. The response and failure callbacks both write to
     * the same emitter.
     */
    private fun requestOdometer(vehicleId: Int, userId: Int, emitter: t_2<Long>) {
        val data = GetOdometerRequest.RequestData(vehicleId, userId)
        GetOdometerRequest(
            rabbitModule, data,
            { resp -> onOdometerResponse(emitter, resp) },
            { error -> onOdometerFailure(emitter, error) }
        ).execute()
    }

    /**
     * A response with isSuccess false is emitted as 0L, not as an error. Callers cannot tell a
     * rejected lookup from a real zero reading.
     */
    private fun onOdometerResponse(emitter: t_2<Long>, resp: GetOdometerResponse) {
        // Once the emitter reports disposed, a late reply is dropped.
        if (emitter.isDisposed) return
        if (resp.isSuccess) {
            emitter.a(resp.data.odometer)
        } else {
            emitter.a(0L)
        }
    }

    private fun onOdometerFailure(emitter: t_2<Long>, error: Throwable) {
        // Only transport failures reach onError. Unsuccessful responses take the 0L path above.
        if (emitter.isDisposed) return
        emitter.onError(error)
    }

    override fun fetchOdometer(vehicleId: Int, userId: Int): s_2<Long> {
        return s_2
            .h<Long> { emitter -> requestOdometer(vehicleId, userId, emitter) }
            .K(schedulers.io())
    }
}
