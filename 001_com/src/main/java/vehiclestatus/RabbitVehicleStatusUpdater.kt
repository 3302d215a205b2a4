/*
 * Sends the chosen vehicle status as a Rabbit module request and reports whether the server
 * answered with success. updateStatus wraps emitStatus in a Single. The repository selection is
 * switched before the request starts, and the earlier one is put back when the answer is not a
 * success or the request fails. emitStatus registers callbacks that pass the answer through
 * onStatusResponse or onStatusError into the same emitter.
 */
package vehiclestatus

import app.status.VehicleStatusRequest
import app.util.TimeUtil
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.status.rabbit.data.StatusData
import deviceinfo.Session
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RabbitVehicleStatusUpdater(private val session: Session, private val rabbitModule: BaseRabbitModule,
                                 private val schedulers: SchedulerProvider,
                                 private val statusRepository: VehicleStatusRepository) : VehicleStatusUpdater {

    /**
     * Sends on the network scheduler. The selection is stored at once (a buffered request may be
     * answered only much later) and the previous one is restored on a non-success answer or an error.
     */
    override fun updateStatus(status: VehicleStatus): Single<Boolean> {
        // If nothing is selected, blockingGet returns null and this fallback is kept; restoring it
        // stores id -1, which getSelected then reports as empty.
        var previous = VehicleStatus(-1, "")
        return Single.create<Boolean> { emitter -> emitStatus(status, emitter) }
                .subscribeOn(schedulers.network())
                .doOnSubscribe {
                    previous = statusRepository.getSelected().blockingGet() ?: previous
                    statusRepository.setSelected(status)
                }
                .doOnSuccess { success -> if (!success) statusRepository.setSelected(previous) }
                .doOnError { statusRepository.setSelected(previous) }
    }

    private fun emitStatus(status: VehicleStatus, emitter: SingleEmitter<Boolean>) {
        val statusData = StatusData(session.flotaVehicleId.toLong(),
                status.id, TimeUtil.now().time, session.resolveUser().flota_id.toLong(),
                session.resolveUser().flota_user_id.toLong())
        VehicleStatusRequest(rabbitModule, statusData, { response: BaseServerResponse? -> onStatusResponse(emitter, response) },
                { throwable: Throwable -> onStatusError(emitter, throwable) }).execute()
    }

    private fun onStatusResponse(emitter: SingleEmitter<Boolean>, response: BaseServerResponse?) {
        // A disposed emitter would drop onSuccess and hand onError to RxJavaPlugins, so a late
        // answer is ignored.
        if (!emitter.isDisposed) {
            emitter.onSuccess(BaseServerResponse.isSuccess(response))
        }
    }

    private fun onStatusError(emitter: SingleEmitter<Boolean>, throwable: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(throwable)
        }
    }
}
