/*
 * Wires the vehicle-status types into Koin, casting each implementation to its interface so
 * lookups must ask for the interface. The name data set, status dictionary and repository are
 * singletons, while the updater and presenter are built new on each lookup. The repository takes
 * two more dependencies by type. Schedulers, settings, session and the Rabbit module come from the
 * ComponentHolder and FS singletons, so those must be ready before the first resolution.
 */
package app.trip.di

import app.di4.ComponentHolder
import app.vehiclestatus.VehicleStatusHandler
import app.vehiclestatus.VehicleStatusPresenter
import com.fs.FS
import com.fs.db.Vehicle_status_dict
import com.fs.rabbit.module.BaseRabbitModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import vehiclestatus.RabbitVehicleStatusUpdater
import vehiclestatus.VehicleStatusNameDataSet
import vehiclestatus.VehicleStatusNameDataSetImpl
import vehiclestatus.VehicleStatusRepository
import vehiclestatus.VehicleStatusRepositoryImpl
import vehiclestatus.VehicleStatusUpdater

val module = module {
    single { createTripService(this, it) }
    single { createVehicleStatus(this, it) }
    single { createTripPresenter(this, it) }
    factory { createTripViewModel(this, it) }
    factory { createRouteUseCase(this, it) }
}

/**
 * The cast sets the binding to VehicleStatusNameDataSet, so asking for
 * VehicleStatusNameDataSetImpl finds nothing.
 */
private fun createTripService(module: Scope, params: ParametersHolder) = VehicleStatusNameDataSetImpl() as VehicleStatusNameDataSet
/**
 * Casting to its own type changes nothing; the binding is Vehicle_status_dict.
 */
private fun createVehicleStatus(module: Scope, params: ParametersHolder) = Vehicle_status_dict() as Vehicle_status_dict

private fun createTripPresenter(module: Scope, params: ParametersHolder) =VehicleStatusRepositoryImpl(
    ComponentHolder.instance.appComponent.schedulers,
    FS.getInstance().settings,
    module.get(),
    module.get(),
) as VehicleStatusRepository

/**
 * A new updater per lookup; the Rabbit module cast to BaseRabbitModule is checked each time,
 * failing with ClassCastException on another type.
 */
private fun createTripViewModel(module: Scope, params: ParametersHolder) = RabbitVehicleStatusUpdater(
    FS.getInstance().session,
    ComponentHolder
        .instance.appComponent.rabbitModuleProvider().get() as BaseRabbitModule,
        ComponentHolder
    .instance.appComponent
        .schedulers,
        module.get(),
) as VehicleStatusUpdater

/**
 * Bound as VehicleStatusHandler; both by-type arguments must resolve from this or another loaded
 * module.
 */
private fun createRouteUseCase(module: Scope, params: ParametersHolder) = VehicleStatusPresenter(
    ComponentHolder.instance.appComponent.schedulers,
    module.get(),
    module.get()

) as VehicleStatusHandler
