/*
 * Wraps the callback-based RabbitMQ cost requests in RxJava Singles. Each method builds a request,
 * passes it listeners that forward the reply or error to the emitter, and executes it on the
 * network scheduler. The request is sent again on each subscription, because nothing is cached.
 */
package com.fs.costs.storage

import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import com.fs.costs.rabbit.request.SendAdditionalCostRequest
import com.fs.costs.rabbit.request.SendFuelCostRequest
import com.fs.rabbit.module.BaseFSRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.rx.ISchedulerProvider
import io.reactivex.Single

class CostRemoteInteractor(
    private val rabbitModule: BaseFSRabbitModule,
    private val schedulers: ISchedulerProvider): CostInteractor {

    override fun sendCost(cost: Cost): Single<Boolean> {
        // The request is created and executed only when subscribed to, on schedulers.network(). A
        // rejection from the server still succeeds, with false. Only the error listener fails the
        // Single.
        return Single.create<Boolean> { emitter ->
            SendAdditionalCostRequest(
                rabbitModule,
                cost,
                { resp ->
                    if (!emitter.isDisposed) {
                        // The isDisposed check stops a reply that arrives after the subscriber has
                        // disposed from being emitted.
                        emitter.onSuccess(BaseServerResponse.isSuccess(resp))
                    }
                },
                { error ->
                    if (!emitter.isDisposed) {
                        emitter.onError(error)
                    }
                }
            ).execute()
        }.subscribeOn(schedulers.network())
    }

    /**
     * Same flow as sendCost, but it sends a SendFuelCostRequest with a FuelCost payload.
     */
    override fun sendFuelCost(cost: FuelCost): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            SendFuelCostRequest(
                rabbitModule,
                cost,
                { resp ->
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(BaseServerResponse.isSuccess(resp))
                    }
                },
                { error ->
                    if (!emitter.isDisposed) {
                        emitter.onError(error)
                    }
                }
            ).execute()
        }.subscribeOn(schedulers.network())
    }
}
