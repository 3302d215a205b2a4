/*
 * Sends a chosen vehicle status to the server over Rabbit and reports whether the server accepted
 * it. sendStatus wraps one SendStatusRequest in a Single that runs on the network scheduler. The
 * payload is built from the logged-in vehicle and user. The status is stored locally as actual as
 * soon as the Single is subscribed, whatever the server replies.
 */
package com.fs.status.storage

import vehiclestatus.VehicleStatus
import com.fs.helpers.TimeUtil
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.rx.ISchedulerProvider
import com.fs.status.rabbit.SendStatusRequest
import com.fs.status.rabbit.data.StatusData
import deviceinfo.Session
import io.reactivex.Single

class RemoteStatusInteractor(private val session: Session,
                             private val rabbitModule: BaseFSRabbitModule,
                             private val schedulers: ISchedulerProvider,
                             private val statusRepository: StatusRepository): StatusInteractor {
    override fun sendStatus(status: VehicleStatus): Single<Boolean> {
        // Each subscription builds and runs a new request, and the payload timestamp is taken at
        // that moment.
        return Single.create<Boolean> { emitter ->
            val data = StatusData(session.getCurrentLoggedInFleetVehicleId().toLong(),
                status.id,
                TimeUtil.getCurrentTime().time,
                session.getCurrentUser().flota_id.toLong(),
                session.getCurrentUser().flota_user_id.toLong())

            SendStatusRequest(rabbitModule, data,
                { response ->
                    if(!emitter.isDisposed)
                        emitter.onSuccess(BaseServerResponse.isSuccess(response))
                },
                { error ->
                    if(!emitter.isDisposed)
                        emitter.onError(error)
                })
                .execute()

        }.subscribeOn(schedulers.network())
            .doOnSubscribe { statusRepository.setActual(status) }
    }
}
