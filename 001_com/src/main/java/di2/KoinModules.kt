/*
 * Builds a Koin module that wires the fuel-level chain: a FuelLevelRequester over the app
 * component's rabbit module, a FuelService built on that requester, and a FuelLevelViewModel that
 * takes a rabbit module and a FuelService. All three are factories, so every lookup builds a new
 * object together with new dependencies.
 */
package di2

import app.di4.ComponentHolder
import app.fuel.request.FuelLevelRequester
import org.koin.dsl.module
import com.fs.FS
import com.fs.rabbit.module.BaseRabbitModule
import deviceinfo.Session
import fuel4.FuelService
import fuellevel.FuelLevelViewModel
import org.koin.core.module.Module
import kotlinx.coroutines.GlobalScope

object KoinModules {

    private val module: Module =
        module {
            factory(definition = ::createRabbitService)
            factory(definition = ::createSession)
            factory(definition = ::createViewModel)
        }

    private fun createRabbitService(factory: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder): FuelLevelRequester {
        val module = ComponentHolder.instance.appComponent.rabbitModuleProvider().get()
        // The cast throws ClassCastException if the provider yields anything other than a
        // BaseRabbitModule.
        return FuelLevelRequester(module as BaseRabbitModule)
    }

    private fun createSession(factory: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder): FuelService {
        val session: Session = FS.getInstance().getSession()
        // This is resolved from the same Koin scope, so each FuelService gets its own new
        // requester.
        val fuelLevelRequester = factory.get<FuelLevelRequester>(FuelLevelRequester::class, null, null)

        return FuelService(GlobalScope, session, fuelLevelRequester)
    }

    private fun createViewModel(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder): FuelLevelViewModel {
        val module = ComponentHolder.instance.appComponent.rabbitModuleProvider().get()
        val fuelService = viewModel.get<FuelService>(FuelService::class, null, null)

        return FuelLevelViewModel(module as BaseRabbitModule, fuelService)
    }

    fun getModule(): Module {
        return module
    }
}
