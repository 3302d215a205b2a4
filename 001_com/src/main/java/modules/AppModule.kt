/*
 * Declares one Koin module that wires the cost, fuel, currency, trailer and odometer presenters to
 * their collaborators. Each provider pulls some dependencies from the Koin scope and others from
 * `ComponentHolder.appComponent` or `FS.getInstance()`. Those holders must therefore be ready
 * before Koin first resolves any of these types. Validators, odometer source, currencies and
 * vehicles are singletons, so the presenters share them, while each presenter request gets a fresh
 * instance.
 */
package modules

import android.content.Context
import com.fs.FS
import com.fs.costs.flow.fuel.FuelCostPresenter
import com.fs.costs.flow.other.AdditionalCostListPresenter
import com.fs.costs.flow.other.SendAdditionalCostPresenter
import com.fs.db.Currencies
import com.fs.db.Vehicles
import com.fs.rabbit.module.BaseRabbitModule
import costs.CostsPresenter
import app.model.CurrencyListPresenter
import app.di4.ComponentHolder
import app.fuel2.FuelPresenter
import app.fuelcost.CostValidator
import app.fuelcost.FuelOptionRepository
import app.fuelcost.RemoteCostValidator
import ui.fuels.FuelListPresenter
import odometer.OdometerSource
import odometer.RabbitOdometerSource
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import trailers.TrailersPresenter

/**
 * Built once when this file's top-level properties are initialised. Every `getModule` call returns
 * this same module object.
 */
private val module: Module = module(moduleDeclaration = ::defineModule)

fun getModule(): Module {
    return module
}

private fun defineModule(module: Module) {
    with(module) {
        // With `single`, Koin creates the instance on first `get` and reuses it for the
        // container's lifetime. With `factory`, Koin calls the provider on every `get`.
        single<CostValidator>(definition = ::provideRabbitStore)
        single<OdometerSource>(definition = ::provideRabbitCache)
        single<Currencies>(definition = ::provideCurrencies)
        single<Vehicles>(definition = ::provideVehicles)
        factory<CostsPresenter>(definition = ::createDatabaseHelper)
        factory<CurrencyListPresenter>(definition = ::createCurrencyConverter)
        factory<TrailersPresenter>(definition = ::createVehicleRepository)
        factory<AdditionalCostListPresenter>(definition = ::createOtherCosts)
        factory<SendAdditionalCostPresenter>(definition = ::createOtherCostsSaver)
        factory<FuelCostPresenter>(definition = ::createFuelCostsFlow)
        factory<FuelPresenter>(definition = ::createReportService)
        factory<FuelListPresenter>(definition = ::createExportService)
    }
}

/**
 * The cast throws `ClassCastException` if the provider yields a rabbit module that is not a
 * `BaseRabbitModule`.
 */
private fun provideRabbitStore(scope: Scope, params: ParametersHolder): CostValidator {
    val rabbitModule = ComponentHolder.appComponent.rabbitModuleProvider().get() as BaseRabbitModule
    return RemoteCostValidator(rabbitModule, ComponentHolder.appComponent.getSchedulers())
}

/**
 * This queries the rabbit module provider separately from the validator above. Both singletons are
 * built from whatever that provider returns at their own first resolution.
 */
private fun provideRabbitCache(scope: Scope, params: ParametersHolder): OdometerSource {
    val rabbitModule = ComponentHolder.appComponent.rabbitModuleProvider().get() as BaseRabbitModule
    return RabbitOdometerSource(rabbitModule, ComponentHolder.appComponent.getSchedulers())
}

/**
 * `FuelOptionRepository` is resolved from the Koin scope. If no definition for it is registered,
 * Koin fails at this call.
 */
private fun createExportService(scope: Scope, params: ParametersHolder): FuelListPresenter {
    val schedulerProvider = ComponentHolder.appComponent.getSchedulers()
    return FuelListPresenter(
        schedulerProvider,
        scope.get<FuelOptionRepository>()
    )
}

private fun createReportService(scope: Scope, params: ParametersHolder): FuelPresenter {
    val schedulerProvider = ComponentHolder.appComponent.getSchedulers()
    return FuelPresenter(
        schedulerProvider,
        scope.get<FuelOptionRepository>()
    )
}

/**
 * `Context` comes from the Koin scope, so the container must have been started with an Android
 * context registered.
 */
private fun provideCurrencies(scope: Scope, params: ParametersHolder): Currencies {
    return Currencies(scope.get<Context>())
}

private fun provideVehicles(scope: Scope, params: ParametersHolder): Vehicles {
    return Vehicles()
}

private fun createDatabaseHelper(scope: Scope, params: ParametersHolder): CostsPresenter {
    return CostsPresenter()
}

private fun createCurrencyConverter(scope: Scope, params: ParametersHolder): CurrencyListPresenter {
    return CurrencyListPresenter(
        scope.get<Currencies>(),
        ComponentHolder.appComponent.getSchedulers()
    )
}

/**
 * Settings are read from `FS` each time a presenter is created, not once when the module is
 * defined.
 */
private fun createVehicleRepository(scope: Scope, params: ParametersHolder): TrailersPresenter {
    return TrailersPresenter(
        scope.get<Vehicles>(),
        FS.getInstance().getSettings(),
        ComponentHolder.appComponent.getSchedulers()
    )
}

private fun createOtherCosts(scope: Scope, params: ParametersHolder): AdditionalCostListPresenter {
    return AdditionalCostListPresenter(
        ComponentHolder.appComponent.getSchedulers()
    )
}

/**
 * `CostValidator` here is the shared singleton, so this presenter and the fuel cost presenter use
 * the same validator instance.
 */
private fun createOtherCostsSaver(scope: Scope, params: ParametersHolder): SendAdditionalCostPresenter {
    return SendAdditionalCostPresenter(
        scope.get<Context>(),
        scope.get<CostValidator>(),
        FS.getInstance().getSession()
    )
}

/**
 * Combines four scope lookups with two global holders. Any missing definition or uninitialised
 * holder makes creation of this presenter fail.
 */
private fun createFuelCostsFlow(scope: Scope, params: ParametersHolder): FuelCostPresenter {
    return FuelCostPresenter(
        scope.get<Context>(),
        FS.getInstance().getSession(),
        scope.get<FuelOptionRepository>(),
        scope.get<CostValidator>(),
        scope.get<OdometerSource>(),
        ComponentHolder.appComponent.getSchedulers()
    )
}
