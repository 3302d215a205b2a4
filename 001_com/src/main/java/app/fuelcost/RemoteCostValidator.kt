/*
 * Sends a fuel cost or an additional cost through the messaging module and turns the server's
 * reply into a single Boolean. Each call wraps a callback-style request in Single.create and
 * subscribes on the network scheduler, so nothing is sent until the Single is subscribed.
 */
package app.fuelcost

import app.costs.AdditionalCostRequest
import app.costs.FuelCostRequest
import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import io.reactivex.Single

class RemoteCostValidator(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider
) : CostValidator {

    override fun checkFuelCost(cost: FuelCost): Single<Boolean> {
        // Both callbacks check isDisposed, so a reply arriving after the subscriber has gone emits
        // nothing. Transport failures pass through as errors, while a reply that is not a success
        // yields false rather than an error.
        return Single.create<Boolean> { emitter ->
            FuelCostRequest(
                rabbitModule,
                cost,
                { response ->
                    if (!emitter.isDisposed) emitter.onSuccess(BaseServerResponse.isSuccess(response))
                },
                { th ->
                    if (!emitter.isDisposed) emitter.onError(th)
                }
            ).execute()
        }.subscribeOn(schedulers.network())
    }

    override fun checkCost(cost: Cost): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            AdditionalCostRequest(
                rabbitModule,
                cost,
                { response ->
                    if (!emitter.isDisposed) emitter.onSuccess(BaseServerResponse.isSuccess(response))
                },
                { th ->
                    if (!emitter.isDisposed) emitter.onError(th)
                }
            ).execute()
        }.subscribeOn(schedulers.network())
    }
}
