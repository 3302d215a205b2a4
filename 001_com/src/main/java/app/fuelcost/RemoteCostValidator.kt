package app.fuelcost

import app.costs.AdditionalCostRequest
import app.costs.FuelCostRequest
import com.fs.costs.rabbit.data.Cost
import com.fs.costs.rabbit.data.FuelCost
import com.fs.rabbit.module.BaseRabbitModule
import com.fs.rabbit.response.BaseServerResponse
import scheduling.SchedulerProvider
import po.s_2

/**
 * A server rejection arrives as false, not as an error; only the request's error callback reaches
 * onError.
 */
class RemoteCostValidator(
    private val rabbitModule: BaseRabbitModule,
    private val schedulers: SchedulerProvider
) : CostValidator {

    override fun checkFuelCost(cost: FuelCost): s_2<Boolean> {
        // Callbacks that land after the emitter is disposed are dropped rather than delivered.
        return s_2.h<Boolean> { emitter ->
            FuelCostRequest(
                rabbitModule,
                cost,
                { response ->
                    if (!emitter.isDisposed) emitter.a(BaseServerResponse.isSuccess(response))
                },
                { th ->
                    if (!emitter.isDisposed) emitter.onError(th)
                }
            ).execute()
        }.K(schedulers.network())
    }

    /**
     * Same contract as checkFuelCost, sent as an AdditionalCostRequest.
     */
    override fun checkCost(cost: Cost): s_2<Boolean> {
        return s_2.h<Boolean> { emitter ->
            AdditionalCostRequest(
                rabbitModule,
                cost,
                { response ->
                    if (!emitter.isDisposed) emitter.a(BaseServerResponse.isSuccess(response))
                },
                { th ->
                    if (!emitter.isDisposed) emitter.onError(th)
                }
            ).execute()
        }.K(schedulers.network())
    }
}
