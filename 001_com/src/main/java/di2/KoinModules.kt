package di2

import app.di4.ComponentHolder
import app.fuel.request.FuelLevelRequester
import bt.b
import com.fs.FS
import com.fs.rabbit.module.BaseRabbitModule
import deviceinfo.Session
import fuel4.FuelService
import fuellevel.FuelLevelViewModel
import ts.a_2
import app.coroutines.u1_2
import xs.d_2

object KoinModules {

    /**
     * Three factories, so each lookup builds a new instance; FuelService needs FuelLevelRequester
     * and the view model needs FuelService.
     */
    private val module: a_2 =
        b {

            val fuelLevelRequester = rs.a_2(os.b_2(
                d_2.e.a(),
                FuelLevelRequester::class,
                null,
                ::createRabbitService,
                os.d_2.Factory,
                emptyList()))

            f(fuelLevelRequester)
            os.e_2(this, fuelLevelRequester)

            val fuelService = rs.a_2(os.b_2(
                d_2.e.a(),
                FuelService::class,
                null,
                ::createSession,
                os.d_2.Factory,
                emptyList()))

            f(fuelService)
            os.e_2(this, fuelService)

            val viewModel = rs.a_2(os.b_2(
                d_2.e.a(),
                FuelLevelViewModel::class,
                null,
                ::createViewModel,
                os.d_2.Factory,
                emptyList()))

            f(viewModel)
            os.e_2(this, viewModel)
        }

    private fun createRabbitService(factory: zs.b_2, it: vs.a_2): FuelLevelRequester {
        // The rabbit module comes from the app component, not from this module, and must be a
        // BaseRabbitModule or the cast throws.
        val module = ComponentHolder.instance.getAppComponent().rabbitModuleProvider().get()
        return FuelLevelRequester(module as BaseRabbitModule)
    }

    private fun createSession(factory: zs.b_2, it: vs.a_2): FuelService {
        // The session is read from FS each time a FuelService is created, not injected.
        val session: Session = FS.getInstance().getSession()
        // Resolved from this same module, so FuelLevelRequester must stay registered above.
        val fuelLevelRequester = factory.e(FuelLevelRequester::class, null, null) as FuelLevelRequester

        return FuelService(u1_2.s, session, fuelLevelRequester)
    }

    private fun createViewModel(viewModel: zs.b_2, it: vs.a_2): FuelLevelViewModel {
        val module = ComponentHolder.instance.getAppComponent().rabbitModuleProvider().get()
        // Resolved from this module, so creating the view model also creates a new FuelService.
        val fuelService = viewModel.e(FuelService::class, null, null) as FuelService

        return FuelLevelViewModel(module as BaseRabbitModule, fuelService)
    }

    fun getModule(): a_2 {
        return module
    }
}
